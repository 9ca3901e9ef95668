package com.velsafen.soware.atfale;

import android.widget.ImageView;

/**
 * Implements a minimal view holder for the grid view entries on an index view gallery.
 */
final class Gallery51802ViewHolder {

    ImageView thumbnail;

    /**
     * The thumbnail is filled in by the adapter after inflation.
     */
    Gallery51802ViewHolder() {
        thumbnail = null;
    }

}
