package com.velsafen.soware.atfale;

import android.graphics.drawable.BitmapDrawable;

/**
 * Receives a bitmap once ImageLoader has loaded it in the background.
 */
public interface BitmapCallback {

	/**
	 * Called on the main thread.
	 */
	void onBitmapLoaded(BitmapDrawable bd);
}
