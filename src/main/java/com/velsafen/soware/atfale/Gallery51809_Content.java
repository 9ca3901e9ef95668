/*
 * Pages through one gallery's photos in a ViewPager, starting at the "index_position" intent
 * extra. Its menu toggles the info flag on every fragment the adapter holds or sets the current
 * photo as the wallpaper. wallpaperPending is raised before that change and lowered on an
 * IOException or by onWallpaperSet. The wallpaper-changed receiver is registered in onCreate and
 * unregistered in onDestroy.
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
 * Photo content screen: a pager of full-size photos, opened at the index cell that was tapped.
 */
public final class Gallery51809_Content extends FragmentActivity
{
	boolean visible = true;
	/**
	 * FIT_CENTER scales the whole photo to fit inside its view while keeping its aspect ratio.
	 */
	ImageView.ScaleType displayMode = ImageView.ScaleType.FIT_CENTER;
	boolean wallpaperPending = false;
	private ViewPager pager;
	private Gallery51809PagerAdapter adapter;
	private Gallery51809ContentWallpaperReceiver receiver;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_content);
		adapter = new Gallery51809PagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// This must come after setAdapter so the pager has pages. A missing extra defaults to 0,
		// the first photo.
		pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
		receiver = new Gallery51809ContentWallpaperReceiver(this);
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.photo_content, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item.getItemId() == R.id.info)
		{
			visible = !visible;
			// Live pages are told here; pages made later read the flag through the adapter.
			for (int i = 0; i < adapter.getCount(); i++)
			{
				final PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.getCachedFragment(i);
				// Positions with no cached fragment give null and are skipped.
				if (fragment != null)
				{
					fragment.setInfoVisible(visible);
				}
			}
			return true;
		}
		else if (item.getItemId() == R.id.set_as_wallpaper)
		{
			setAsWallpaper(pager.getCurrentItem());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setAsWallpaper(final int position)
	{
		final String[] photoFiles = getResources().getStringArray(R.array.Gallery51809_photo_files);
		// Set first, so the receiver takes the coming broadcast as this screen's.
		wallpaperPending = true;
		try
		{
			// position must index the photo file array; for example, position 2 opens the third
			// listed file.
			final InputStream is = getAssets().open("Gallery51809/gallery_421472_437239_51809/" + photoFiles[position]);
			try
			{
				WallpaperManager.getInstance(this).setStream(is);
			}
			finally
			{
				is.close();
			}
		}
		catch (IOException e)
		{
			// An IOException from opening, writing or closing ends the pending state, so a later
			// broadcast is not taken as this screen's.
			wallpaperPending = false;
			Log.w("Gallery51809_Content", "Setting the wallpaper failed: " + e);
		}
	}

	final void onWallpaperSet()
	{
		wallpaperPending = false;
	}
}
