/*
 * Shows a long toast and calls the content screen's onWallpaperSet when a broadcast arrives while
 * its wallpaperPending flag is set.
 */
package com.velsafen.soware.atfale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery51808ContentWallpaperReceiver extends BroadcastReceiver
{
	final Gallery51808_Content content;
	
	Gallery51808ContentWallpaperReceiver(final Gallery51808_Content content)
	{
		super();
		this.content = content;
	}

	@Override
	public final void onReceive(final Context context, Intent intent)
	{
		// The intent itself is never examined, so any delivered broadcast counts once a change is
		// pending.
		if (content.wallpaperPending)
		{
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			content.onWallpaperSet();
		}
	}
}
