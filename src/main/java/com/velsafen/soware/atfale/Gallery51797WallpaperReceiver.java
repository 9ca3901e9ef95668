package com.velsafen.soware.atfale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * A broadcast receiver which shows a confirmation once the wallpaper has been set.
 * This is for the catalogue view.
 */
final class Gallery51797WallpaperReceiver extends BroadcastReceiver {
    final Gallery51797 mGallery;
    Gallery51797WallpaperReceiver(Gallery51797 gallery) {
        super();
        mGallery = gallery;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (mGallery.wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            mGallery.onWallpaperSet();
        }
    }
}
