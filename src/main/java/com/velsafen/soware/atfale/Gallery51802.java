package com.velsafen.soware.atfale;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class implements an index view gallery: a grid of thumbnails.
 * A tap opens the photo, a long press sets it as the wallpaper.
 */
public final class Gallery51802 extends Activity implements AdapterView.OnItemLongClickListener {
    /**
     * Zero until onCreate runs; a 1080-pixel-wide screen gives 360, with any remainder dropped by
     * integer division.
     */
    int thumbnailSize = 0;
    /**
     * Set by a wallpaper change started here; cleared by onWallpaperSet or when the change fails.
     */
    boolean wallpaperPending = false;
    private Gallery51802WallpaperReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_index);
        // Three thumbnails fill the width of the screen.
        thumbnailSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new Gallery51802IndexAdapter(this, this));
        grid.setOnItemClickListener(new Gallery51802ItemClickListener(this));
        grid.setOnItemLongClickListener(this);
        mReceiver = new Gallery51802WallpaperReceiver(this);
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery51802_photo_files);
        // Pending before the change, so the receiver knows the broadcast answers this screen.
        wallpaperPending = true;
        try {
            // Position indexes the photo file array, so grid order must match it; an out-of-range
            // position throws and is not caught.
            InputStream is = getAssets().open("Gallery51802/gallery_421472_437239_51802/" + photoFiles[position]);
            try {
                WallpaperManager.getInstance(this).setStream(is);
            } finally {
                // Closed in finally so the stream is released even when setStream throws.
                is.close();
            }
        } catch (IOException e) {
            wallpaperPending = false;
            Log.w("Gallery51802", "Setting the wallpaper failed: " + e);
        }
        // Returning true consumes the long press, so the tap listener does not fire as well.
        return true;
    }

    final void onWallpaperSet() {
        wallpaperPending = false;
    }
}
