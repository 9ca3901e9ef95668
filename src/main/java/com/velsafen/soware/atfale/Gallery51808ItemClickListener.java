package com.velsafen.soware.atfale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * This class implements a listener for clicks on an image in an index view gallery.
 */

final class Gallery51808ItemClickListener implements AdapterView.OnItemClickListener {
    final Gallery51808 mGallery;

    Gallery51808ItemClickListener(Gallery51808 gallery) {
        mGallery = gallery;
    }

    /**
     * The grid position is passed on as "index_position" so the content view opens at that item.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Class<?> clazz;
        // Try loading the related content activity
        try {
            clazz = Class.forName("com.velsafen.soware.atfale.Gallery51808_Content");

            // Start the activity if it is found (through ActivityLauncher)
            Intent intent = new Intent(mGallery, clazz);
            // CLEAR_TOP reuses an existing content activity instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            ActivityLauncher.startActivity(mGallery, intent);

        } catch (ClassNotFoundException e) {
            // can't be found (won't happen unless deleted)
        }
    }
}
