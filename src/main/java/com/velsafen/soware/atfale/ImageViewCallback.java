/*
 * Draws a loaded bitmap into an image view only while the view's tag still equals the requested
 * key, and then clears the tag.
 */
package com.velsafen.soware.atfale;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements BitmapCallback {

	/**
	 * The view may be collected while a load is pending, in which case the result is dropped.
	 */
	private final SoftReference<ImageView> viewRef;
	private final String key;

	public ImageViewCallback(ImageView view, String key) {
		this.viewRef = new SoftReference<ImageView>(view);
		this.key = key;
	}

	@Override
	public final void onBitmapLoaded(BitmapDrawable bd) {
		
		ImageView view = viewRef.get();
		
		if (view != null) {
			Object tag = view.getTag();
			if (tag instanceof String) {
				String s = (String) tag;
				// Case is ignored, so keys that differ only in letter case still match.
				if (s.equalsIgnoreCase(key)) {
					view.setImageDrawable(bd);
					view.setTag(null);
				}
			}
		}
	}
}
