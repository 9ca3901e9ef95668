/*
 * Supplies the cells of a thumbnail grid. The item count is the length of a file-name string
 * array, read once in the constructor. getView reuses a recycled cell, or inflates one with a
 * holder and gives it a square size from the gallery's thumbnailSize. It then asks the shared
 * ImageLoader for that position's image. While a load is under way, the thumbnail's tag holds the
 * requested path, and ImageViewCallback checks that path before drawing.
 */
package com.velsafen.soware.atfale;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class Gallery51812IndexAdapter extends BaseAdapter {
	
	final Gallery51812 gallery;

	private Context context;
	private final LayoutInflater inflater;

	private ImageLoader imageLoader = null;
	String[] indexFiles;
	int photoIndexArrayId = R.array.Gallery51812_photo_index_files;
	Resources resources;

	public Gallery51812IndexAdapter(Gallery51812 gallery, Context context) {
		super();
		this.gallery = gallery;

		this.resources = gallery.getResources();
		this.indexFiles = resources.getStringArray(photoIndexArrayId);
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		this.imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public final int getCount() {
		return indexFiles.length;
	}

	@Override
	public final Object getItem(int i) {
		// Items carry no object, so callers go by position, which getItemId returns as the id.
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(final int position, View v, ViewGroup vg) {

		View view = null;

		if (position >= 0) {

			if (v == null) {

				if (this.inflater != null) {

					view = inflater.inflate(R.layout.index_grid_entry, vg, false);

					if (view != null) {
						Gallery51812ViewHolder vh = new Gallery51812ViewHolder();
						vh.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
						vh.thumbnail.setLayoutParams(
								new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize));
						view.setTag(vh);
					}
				}
			} else {
				view = v;
			}

			if (view != null) {

				Gallery51812ViewHolder vh = (Gallery51812ViewHolder) view.getTag();

				if (vh != null && vh.thumbnail != null) {
					String imageFileName = "Gallery51812/gallery_421472_437239_51812/" + this.indexFiles[position];
					ImageViewCallback callback = new ImageViewCallback(vh.thumbnail, imageFileName);
					// The tag is set before loading. A late callback for this cell's previous
					// position then sees a different path and leaves the view alone.
					vh.thumbnail.setTag(imageFileName);
					BitmapDrawable bd = imageLoader.loadDrawable(imageFileName, callback);
					// A non-null result is shown at once, and the tag is cleared so that a later
					// callback for the same path no longer matches.
					if (bd != null) {
						vh.thumbnail.setImageDrawable(bd);
						vh.thumbnail.setTag(null);
					}
				}
			}
		}

		return view;
	}
}
