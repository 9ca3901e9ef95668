/*
 * Opens the content screen for a tapped grid item. The screen's class is looked up by name, and
 * the tapped position is passed as the "index_position" extra.
 */
package com.velsafen.soware.atfale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class Gallery51812ItemClickListener implements AdapterView.OnItemClickListener
{
	final Gallery51812 gallery;
	
	Gallery51812ItemClickListener(final Gallery51812 gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public final void onItemClick(final AdapterView av, final View v, final int position, final long id)
	{
		try
		{
			Class contentActivityClass = Class.forName("com.velsafen.soware.atfale.Gallery51812_Content");
			Intent intent = new Intent(gallery, contentActivityClass);
			// If that screen is already in the task, the activities above it are closed instead of
			// another copy being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.startActivity(gallery, intent);
		}
		catch (ClassNotFoundException e)
		{
			// without the content activity the click is ignored
		}
	}
}
