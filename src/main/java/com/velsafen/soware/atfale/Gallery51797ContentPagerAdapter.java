/*
 * Supplies the pager with one photo viewer fragment per entry of the gallery's photo-file array,
 * pairing each file with the title and caption at the same index. The base
 * FragmentStatePagerAdapter calls getItem only when it must build a fragment for a position.
 * instantiateItem records whichever fragment comes back in a position-keyed map of weak
 * references, destroyItem clears that entry, and getExistingFragment reads it.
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

/**
 * This class implements an adapter for connecting the ViewPager
 * to the fragments in its collection.
 * Includes a map of weak references so we can locate existing
 * fragments for the relative ViewPager positions
 */
public final class Gallery51797ContentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Owning activity. Its resources feed the count and the items, and its infoVisible and
     * viewerSetting values are read when each fragment is built, so later changes reach only
     * fragments created afterwards.
     */
    final Gallery51797_Content mContent;

    // Just a safe way of getting the existing fragments...
    private Map<Integer, WeakReference<Fragment>> mFragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

    public Gallery51797ContentPagerAdapter(Gallery51797_Content content, FragmentManager fm) {
        super(fm);
        mContent = content;
    }

    /**
     * Returns null when the position was never instantiated, has been destroyed, or its fragment
     * has been garbage-collected.
     */
    public final Fragment getExistingFragment(int position) {
        Fragment fragment = null;
        WeakReference<Fragment> fragmentRef = mFragmentRefs.get(position);
        if (fragmentRef != null) {
            fragment = fragmentRef.get();
        }
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        super.destroyItem(container, position, object);
        WeakReference<Fragment> fragmentRef = mFragmentRefs.get(position);
        if (fragmentRef != null) {
            fragmentRef.clear();
        }
    }

    /**
     * Reads the array on every call, so an empty photo-file array gives zero pages.
     */
    public final int getCount() {
        return mContent.getResources().getStringArray(R.array.Gallery51797_photo_files).length;
    }

    public final Fragment getItem(int pos) {
        PhotoViewerFragment fragment = null;
        Resources res = mContent.getResources();
        if (res != null) {
            String[] photoFiles = res.getStringArray(R.array.Gallery51797_photo_files);
            String[] photoTitles = res.getStringArray(R.array.Gallery51797_photo_titles);
            String[] photoCaptions = res.getStringArray(R.array.Gallery51797_photo_captions);
            if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                // All three arrays are read at the same pos, so the title and caption arrays need
                // at least as many entries as the file array; the file name is joined to this
                // gallery's folder prefix.
                fragment = PhotoViewerFragment.newInstance(("Gallery51797/gallery_421472_437239_51797/" + photoFiles[pos]),
                        photoTitles[pos], photoCaptions[pos],
                        mContent.infoVisible, mContent.viewerSetting);
            }
        }
        return fragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj != null) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
            WeakReference<Fragment> fragmentRef = mFragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
            // The older reference is cleared first, so each position maps only to the fragment
            // most recently handed to the pager.
            mFragmentRefs.put(position, new WeakReference<Fragment>(fragment));
        }

        return obj;
    }

}
