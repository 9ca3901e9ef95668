/*
 * Shows one gallery's photos in a ViewPager, starting at the page named by the "index_position"
 * intent extra. Its menu toggles the info overlay or sets the current photo as the wallpaper. The
 * infoVisible flag lives here and is pushed to every page fragment the adapter already holds.
 * wallpaperPending goes up before a wallpaper change and comes down on an IOException or through
 * onWallpaperSet, while the wallpaper-changed receiver stays registered from onCreate until
 * onDestroy.
 */
package com.velsafen.soware.atfale;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class implements the item viewer of an index view gallery:
 * the photos one to a page, opened at the position tapped in the index.
 */
public final class Gallery51798_Content extends FragmentActivity {
    boolean infoVisible = true;
    /**
     * FIT_CENTER scales the whole photo to fit inside its view while keeping its aspect ratio.
     */
    ImageView.ScaleType viewerSetting = ImageView.ScaleType.FIT_CENTER;
    boolean wallpaperPending = false;
    private ViewPager mPager;
    private Gallery51798ContentPagerAdapter mAdapter;
    private Gallery51798ContentWallpaperReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_content);
        mAdapter = new Gallery51798ContentPagerAdapter(this, getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // This has to follow setAdapter so the pager has pages to move to. With no extra, the
        // default 0 opens the first photo.
        mPager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
        mReceiver = new Gallery51798ContentWallpaperReceiver(this);
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_content, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.info) {
            infoVisible = !infoVisible;
            // Pages made later read infoVisible through the adapter.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) mAdapter.getExistingFragment(i);
                // Positions that have no fragment held yet come back null and are skipped.
                if (fragment != null) {
                    fragment.setInfoVisible(infoVisible);
                }
            }
            return true;
        } else if (item.getItemId() == R.id.set_as_wallpaper) {
            setAsWallpaper(mPager.getCurrentItem());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setAsWallpaper(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery51798_photo_files);
        // Pending before the change, so the receiver knows the broadcast answers this screen.
        wallpaperPending = true;
        try {
            // position must index the photo file array; for example, position 2 opens the third
            // listed file in this gallery's asset folder.
            InputStream is = getAssets().open("Gallery51798/gallery_421472_437239_51798/" + photoFiles[position]);
            try {
                WallpaperManager.getInstance(this).setStream(is);
            } finally {
                // Closing in finally releases the asset stream whether setStream returns or
                // throws.
                is.close();
            }
        } catch (IOException e) {
            // An IOException from opening, writing or closing cancels the pending state, so the
            // receiver will not take a later broadcast as this screen's.
            wallpaperPending = false;
            Log.w("Gallery51798_Content", "Setting the wallpaper failed: " + e);
        }
    }

    final void onWallpaperSet() {
        wallpaperPending = false;
    }
}
