package com.velsafen.soware.atfale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets on a background thread and keeps them by asset path.
 */
public final class ImageLoader {

	/**
	 * Created lazily, under the class lock in getInstance.
	 */
	private static ImageLoader instance;

	private final Context context;
	private final Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();
	/**
	 * One worker runs the loads one at a time in queue order, so an asset that fails does not stop
	 * the loads queued after it.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Callbacks are posted to the main looper so that they may touch views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Package-private so tests can make a loader with its own empty cache.
	 */
	ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * One loader, and so one cache, for the whole app.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			// Holds the application context, so the shared loader keeps no activity alive.
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the kept drawable at once if there is one. Otherwise returns null, and the callback
	 * gets the drawable on the main thread once it is decoded; an asset that cannot be read gives
	 * no callback.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final BitmapCallback callback) {
		// The worker writes the map while the main thread reads it, so both go through this lock.
		synchronized (cache) {
			BitmapDrawable cached = cache.get(assetPath);
			if (cached != null) {
				return cached;
			}
		}
		// Two requests for a path that is not kept yet each queue a decode. The later put replaces
		// the earlier one.
		executor.execute(new Runnable() {
			public void run() {
				final BitmapDrawable bd = decode(assetPath);
				// A failed decode is not kept, so a later request for the same path tries again.
				if (bd != null) {
					synchronized (cache) {
						cache.put(assetPath, bd);
					}
					handler.post(new Runnable() {
						public void run() {
							callback.onBitmapLoaded(bd);
						}
					});
				}
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		try {
			InputStream is = context.getAssets().open(assetPath);
			try {
				Bitmap bitmap = SampledBitmapDecoder.decodeSampled(is);
				return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
			} finally {
				is.close();
			}
		} catch (IOException e) {
			Log.w("ImageLoader", "Cannot read " + assetPath + ": " + e);
			return null;
		}
	}
}
