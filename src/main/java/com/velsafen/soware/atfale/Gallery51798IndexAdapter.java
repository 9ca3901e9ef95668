/*
 * Fills a grid with one thumbnail per entry of the gallery's photo-index array, which is read once
 * in the constructor, so the count stays fixed. Each new cell is inflated from index_grid_entry,
 * sized square to the gallery's thumbnailSize, and keeps a view holder in its tag for reuse. The
 * shared ImageLoader is asked for each thumbnail path: a drawable it returns at once is shown
 * immediately, otherwise the cell is left to the ImageViewCallback built for that path.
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

/**
 * This class implements an adapter for connecting an index view gallery
 * to a grid view.
 */
public final class Gallery51798IndexAdapter extends BaseAdapter {
    final Gallery51798 mGallery;
    private final LayoutInflater mInflater;
    private ImageLoader mImageLoader = null;
    private Context mContext = null;
    String[] mPhotoIndexFiles = null;
    Resources mResources = null;
    int photoIndexResId = -1;

    public Gallery51798IndexAdapter(Gallery51798 gallery, Context context) {
        super();
        mGallery = gallery;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance(context);
        photoIndexResId = R.array.Gallery51798_photo_index_files;
        mResources = mGallery.getResources();
        mPhotoIndexFiles = mResources.getStringArray(photoIndexResId);
    }

    public final int getCount() {
        return mPhotoIndexFiles.length;
    }

    /**
     * No item object is exposed; the position, also returned by getItemId, identifies each cell.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        if (position >= 0) {
            if (convertView == null) {
                if (mInflater != null) {
                    // Only freshly inflated cells get a holder, so a recycled convertView reuses
                    // the one already in its tag.
                    view = mInflater.inflate(R.layout.index_grid_entry, parent, false);
                    if (view != null) {
                        Gallery51798ViewHolder holder = new Gallery51798ViewHolder();
                        holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                        holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(mGallery.thumbnailSize, mGallery.thumbnailSize));
                        view.setTag(holder);
                    }
                }
            } else {
                view = convertView;
            }

            if (view != null) {
                Gallery51798ViewHolder holder = (Gallery51798ViewHolder) view.getTag();

                if (holder != null && holder.thumbnail != null) {
                    // For an index entry "a.jpg" the path becomes
                    // "Gallery51798/gallery_421472_437239_51798/a.jpg".
                    String thumbnailPath = "Gallery51798/gallery_421472_437239_51798/" + mPhotoIndexFiles[position];
                    ImageViewCallback callback = new ImageViewCallback(holder.thumbnail, thumbnailPath);
                    // Set on every bind, so a recycled cell's thumbnail tag names only the path of
                    // its latest position.
                    holder.thumbnail.setTag(thumbnailPath);
                    BitmapDrawable cachedThumb = mImageLoader
                            .loadDrawable(thumbnailPath, callback);

                    if (cachedThumb != null) {
                        holder.thumbnail.setImageDrawable(cachedThumb);
                        // The tag stays set to the path only when no drawable came back at once.
                        holder.thumbnail.setTag(null);
                    }

                }
            }
        }
        return view;
    }

}
