package com.velsafen.soware.atfale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * A broadcast receiver which shows a confirmation once the wallpaper has been set.
 * This is for the item viewer.
 */
final class Gallery51802ContentWallpaperReceiver extends BroadcastReceiver {

    final Gallery51802_Content mContent;
    Gallery51802ContentWallpaperReceiver(Gallery51802_Content content) {
        super();
        mContent = content;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (mContent.wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully,
                    Toast.LENGTH_LONG).show();
            mContent.onWallpaperSet();
        }
    }

}
