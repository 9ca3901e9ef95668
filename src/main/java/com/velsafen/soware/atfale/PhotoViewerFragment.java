/*
 * Builds one photo page from its arguments bundle. newInstance stores the asset path, title,
 * caption, info flag and scale type, and onCreateView reads them back to fill the texts, set the
 * scale type and request the photo from the shared ImageLoader. A drawable already in the cache is
 * shown at once; otherwise an ImageViewCallback fills the view when decoding ends. A two-finger
 * detector rescales the image matrix as the fingers spread or close. setInfoVisible works whether
 * or not the view exists yet.
 */
package com.velsafen.soware.atfale;

import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo screen: the photo, with its title and caption over it.
 */
public final class PhotoViewerFragment extends Fragment {

	private boolean infoVisible;
	private View info;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean infoVisible, ImageView.ScaleType displayMode) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString("asset_path", assetPath);
		args.putString("title", title);
		args.putString("caption", caption);
		args.putBoolean("info_visible", infoVisible);
		args.putSerializable("display_mode", displayMode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The argument only seeds the field; later setInfoVisible calls overwrite it, and
		// onCreateView applies whatever value it then holds.
		infoVisible = getArguments().getBoolean("info_visible");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer, container, false);
		((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
		info = view.findViewById(R.id.info);
		// A page rebuilt after the pager dropped its view gets the latest toggle, not the value it
		// was created with.
		setInfoVisible(infoVisible);

		final ImageView photo = (ImageView) view.findViewById(R.id.photo);
		photo.setScaleType((ImageView.ScaleType) args.getSerializable("display_mode"));
		String assetPath = args.getString("asset_path");
		// As in the index adapters, the tag tells a late callback whether the view still waits.
		photo.setTag(assetPath);
		BitmapDrawable bd = ImageLoader.getInstance(getActivity())
				.loadDrawable(assetPath, new ImageViewCallback(photo, assetPath));
		if (bd != null) {
			photo.setImageDrawable(bd);
			// A cached drawable needs no callback, and clearing the tag means the view no longer
			// counts as waiting for any key.
			photo.setTag(null);
		}

		// Two fingers zoom the photo about their midpoint, from how it is shown.
		final TwoFingerGestureDetector detector = new TwoFingerGestureDetector(getActivity(),
				new DefaultGestureListener() {
					@Override
					public boolean onGestureEvent(TwoFingerGestureDetector detector) {
						// The ratio between two successive spans: fingers moving from 100 to 150
						// px apart give 1.5, and from 150 back to 100 give about 0.67.
						final float scale = detector.getCurrSpan() / detector.getPrevSpan();
						// A copy of the matrix now in use, so each step multiplies on top of the
						// zoom the earlier steps made.
						final Matrix matrix = new Matrix(photo.getImageMatrix());
						matrix.postScale(scale, scale, detector.mFocusX, detector.mFocusY);
						// ImageView applies an image matrix only in MATRIX mode; any other scale
						// type keeps recomputing its own matrix.
						photo.setScaleType(ImageView.ScaleType.MATRIX);
						photo.setImageMatrix(matrix);
						return true;
					}
				});
		photo.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The detector's answer decides whether the touch is consumed.
				return detector.onTouchEvent(event);
			}
		});
		return view;
	}

	/**
	 * Shows or hides the title and caption.
	 */
	void setInfoVisible(boolean visible) {
		infoVisible = visible;
		// Before onCreateView there is no view, so only the field keeps the value until the view
		// is built.
		if (info != null) {
			info.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
