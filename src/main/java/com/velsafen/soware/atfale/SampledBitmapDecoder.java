/*
 * Decodes an image stream in two passes. The first reads bounds only to choose a power-of-two
 * sample size, and the second decodes the pixels at that reduced size after rewinding the stream.
 */
package com.velsafen.soware.atfale;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder
{
	static int maxTextureWidth;
	static int maxTextureHeight;
	
	static int computeSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight)
	{
		int maxWidth;
		int maxHeight;

		int w;
		int h;

		int s;

		h = options.outHeight;
		w = options.outWidth;

		// An unset or zero texture limit falls back to 1024.
		maxWidth = (0 < maxTextureWidth ? maxTextureWidth : 1024);
		maxHeight = (0 < maxTextureHeight ? maxTextureHeight : 1024);

		// limit the requested size to the maximum texture size
		targetWidth = (1024 > maxWidth ? maxWidth : targetWidth);
		targetHeight = (1024 > maxHeight ? maxHeight : targetHeight);

		s = 1;
		// Example: a 3000x2000 image with 1024 targets fails at s=1, fails at s=2 (1500 wide), and
		// passes at s=4 (750x500), so 4 is returned.
		while (h / s > targetHeight || w / s > targetWidth)
		{
			s *= 2;
		}

		return s;
	}

	public static Bitmap decodeSampled(InputStream is)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);

		options.inSampleSize = computeSampleSize(options, 1024, 1024);

		options.inJustDecodeBounds = false;
		try
		{
			// If rewinding fails, only a warning is logged, and the second decode reads from
			// wherever the stream was left.
			is.reset();
		}
		catch (IOException e)
		{
			Log.w("ImageUtils", "Attempt to reset image stream failed: " + e);
		}
		return BitmapFactory.decodeStream(is, null, options);
	}
}
