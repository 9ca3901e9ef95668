/*
 * Shows one gallery as a grid of thumbnails, each a third of the screen width on a side. Taps go
 * to Gallery51812ItemClickListener, and long presses stream the matching photo asset into
 * WallpaperManager. wallpaperPending is raised before that change and lowered on an IOException or
 * by onWallpaperSet, while the wallpaper-changed receiver stays registered from onCreate until
 * onDestroy.
 */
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
 * Thumbnail index screen. A tap opens the photo content screen, a long press makes the photo the
 * wallpaper.
 */
public final class Gallery51812 extends Activity implements AdapterView.OnItemLongClickListener
{
	/**
	 * Stays 0 until onCreate sets it by integer division of the screen width; for example, 1080
	 * pixels gives 360, and so does 1082.
	 */
	int thumbnailSize = 0;
	boolean wallpaperPending = false;
	private Gallery51812WallpaperReceiver receiver;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_index);
		// Three cells to a row of the screen.
		thumbnailSize = getResources().getDisplayMetrics().widthPixels / 3;
		final GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new Gallery51812IndexAdapter(this, this));
		grid.setOnItemClickListener(new Gallery51812ItemClickListener(this));
		grid.setOnItemLongClickListener(this);
		receiver = new Gallery51812WallpaperReceiver(this);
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
	public final boolean onItemLongClick(final AdapterView av, final View v, final int position, final long id)
	{
		final String[] photoFiles = getResources().getStringArray(R.array.Gallery51812_photo_files);
		// Set first, so the receiver takes the coming broadcast as this screen's.
		wallpaperPending = true;
		try
		{
			// position must index the photo file array; for example, position 0 opens the first
			// listed file in this gallery's asset folder.
			final InputStream is = getAssets().open("Gallery51812/gallery_421472_437239_51812/" + photoFiles[position]);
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
			wallpaperPending = false;
			Log.w("Gallery51812", "Setting the wallpaper failed: " + e);
		}
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

	final void onWallpaperSet()
	{
		wallpaperPending = false;
	}
}
