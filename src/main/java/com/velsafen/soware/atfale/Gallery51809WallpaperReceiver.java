/*
 * Shows a long toast and calls the gallery's onWallpaperSet when a broadcast arrives while its
 * wallpaperPending flag is set.
 */
package com.velsafen.soware.atfale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery51809WallpaperReceiver extends BroadcastReceiver
{
	final Gallery51809 gallery;
	
	Gallery51809WallpaperReceiver(final Gallery51809 gallery)
	{
		super();
		this.gallery = gallery;
	}

	@Override
	public final void onReceive(final Context context, Intent intent)
	{
		// The intent is not examined, so the pending flag alone decides whether anything happens.
		if (gallery.wallpaperPending)
		{
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			gallery.onWallpaperSet();
		}
	}
}
