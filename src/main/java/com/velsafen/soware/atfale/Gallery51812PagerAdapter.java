/*
 * Feeds a pager one PhotoViewerFragment per entry in a photo-file string array. Each file is
 * paired with the title and caption at the same index, and each page receives the content screen's
 * visible flag and display mode. Each fragment the pager instantiates is recorded per position as
 * a weak reference, so getCachedFragment can reach a live page. destroyItem clears that reference
 * once the pager drops the page.
 */
package com.velsafen.soware.atfale;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class Gallery51812PagerAdapter extends FragmentStatePagerAdapter
{
	final Gallery51812_Content content;
	
	/**
	 * Weak references keep this map from holding fragments alive after the fragment manager has
	 * released them.
	 */
	private Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

	public Gallery51812PagerAdapter(final Gallery51812_Content content, final FragmentManager fragmentManager)
	{
		super(fragmentManager);
		
		this.content = content;
	}

	public final Fragment getCachedFragment(int position)
	{
		final WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
		// Returns null both for positions never instantiated and for pages that were cleared or
		// collected.
		return fragmentRef != null ? fragmentRef.get() : null;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object)
	{
		super.destroyItem(container, position, object);
		
		final WeakReference<Fragment> wr = fragmentRefs.get(position);
		
		if (wr != null)
		{
			wr.clear();
		}
	}

	@Override
	public final int getCount()
	{
		final Resources res = content.getResources();
		// The array is read again on each call, so the page count follows the current resources.
		final String[] photoFiles = res.getStringArray(R.array.Gallery51812_photo_files);
		return photoFiles.length;
	}

	@Override
	public final Fragment getItem(int position)
	{
		final Resources res = content.getResources();
		
		if (res != null)
		{
			final String[] photoFiles = res.getStringArray(R.array.Gallery51812_photo_files);
			final String[] photoTitles = res.getStringArray(R.array.Gallery51812_photo_titles);
			final String[] photoCaptions = res.getStringArray(R.array.Gallery51812_photo_captions);

			if (photoFiles != null && photoTitles != null && photoCaptions != null)
			{
				// Titles and captions are indexed by the same position. Each of those arrays needs
				// at least as many entries as the file array, or this throws.
				return PhotoViewerFragment.newInstance("Gallery51812/gallery_421472_437239_51812/" + photoFiles[position], photoTitles[position],
						photoCaptions[position], content.visible, content.displayMode);
			}
		}

		return null;
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position)
	{
		PhotoViewerFragment fragment;
		Object o;
		
		o = super.instantiateItem(container, position);
		if (o != null)
		{
			fragment = (PhotoViewerFragment)o;
			
			WeakReference<Fragment> wr = fragmentRefs.get(position);
			
			if (wr != null)
			{
				wr.clear();
			}
			
			fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
		}
		return o;
	}
}
