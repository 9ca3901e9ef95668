package com.velsafen.soware.atfale;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tracks the state of a two-finger gesture from successive MotionEvents.
 */
public final class TwoFingerGestureDetector  {

	/**
	 * Receives onGestureEvent callbacks for each move while a gesture is in progress.
	 */
	GestureListener mListener;
	Context mContext;
	MotionEvent mPrevEvent;
	private MotionEvent mCurrEvent;
	float mFocusX;
	float mFocusY;
	private float mCurrVectorX;
	private float mCurrVectorY;
	private float mPrevVectorX;
	private float mPrevVectorY;
	long mTimeDelta;
	float mAngle;
	/**
	 * Second pointer's x position on the screen: its local x shifted by the difference between the
	 * event's raw and local x.
	 */
	static float getEventX(MotionEvent event) {
		// Only valid for events with at least two pointers, since index 1 is read.
		return event.getRawX() - event.getX() + event.getX(1);
	}
	static float getEventY(MotionEvent event) {
		return event.getRawY() - event.getY() + event.getY(1);
	}
	boolean mInProgress;
	/**
	 * Edge slop in pixels, taken from the view configuration.
	 */
	float mEdgeSlop;
	float mAnchorX;
	float mAnchorY;
	boolean mGestureStarted;
	float mPressureSum;
	float mPrevPressureSum;

	/**
	 * The edge slop is scaled to the display density of the given context.
	 */
	public TwoFingerGestureDetector(Context context, GestureListener listener) {
		ViewConfiguration config = ViewConfiguration.get(context);
		mContext = context;
		mListener = listener;
		mEdgeSlop = config.getScaledEdgeSlop();
	}

	/**
	 * Takes the view's touch events. A gesture starts when a second pointer goes down away from the
	 * screen's edges, and ends when a pointer goes up or the touch is cancelled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		if (!mInProgress) {
			if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
				final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
				final float x = getEventX(event);
				final float y = getEventY(event);
				if (x >= mEdgeSlop && y >= mEdgeSlop && x <= metrics.widthPixels - mEdgeSlop
						&& y <= metrics.heightPixels - mEdgeSlop) {
					reset();
					mPrevEvent = MotionEvent.obtain(event);
					mInProgress = true;
				}
			}
		} else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
			updateFromEvent(event);
			// The listener keeps the previous event by answering false, to add up small moves.
			if (mListener.onGestureEvent(this)) {
				mPrevEvent.recycle();
				mPrevEvent = MotionEvent.obtain(event);
			}
		} else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			reset();
		}
		return true;
	}

	/**
	 * All resources of this object are either recycled or references nullified to allow
	 * garbage collection.
	 */
	final void reset() {
		if (mPrevEvent != null) {
			mPrevEvent.recycle();
			mPrevEvent = null;
		}
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
			mCurrEvent = null;
		}
		mGestureStarted = false;
		mInProgress = false;
	}
	/**
	 * Length of the current vector, computed lazily when first needed.
	 */
	private float mCurrSpan;
	/**
	 * Length of the previous vector, computed lazily when first needed.
	 */
	private float mPrevSpan;

	/**
	 * A value of -1 marks the span as not yet computed; updateFromEvent resets it for every event.
	 */
	public final float getCurrSpan() {
		if (mCurrSpan == -1) {
			final float cvx = mCurrVectorX;
			final float cvy = mCurrVectorY;
			mCurrSpan = (float) Math.sqrt(cvx * cvx + cvy * cvy);
		}
		return mCurrSpan;
	}
	public final float getPrevSpan() {
		if (mPrevSpan == -1) {
			final float pvx = mPrevVectorX;
			final float pvy = mPrevVectorY;
			mPrevSpan = (float) Math.sqrt(pvx * pvx + pvy * pvy);
		}
		return mPrevSpan;
	}
	/**
	 * Updates the tracked state from a new event.
	 */
	final void updateFromEvent(MotionEvent event) {
		final MotionEvent prev = mPrevEvent;
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
		}
		// A copy is kept because the caller's event may be recycled after dispatch.
		mCurrEvent = MotionEvent.obtain(event);
		mCurrSpan = -1;
		mPrevSpan = -1;
		mAngle = -1;
		final float px1 = prev.getX(0);
		final float py1 = prev.getY(0);
		final float px2 = prev.getX(1);
		final float py2 = prev.getY(1);
		final float cx1 = event.getX(0);
		final float cy1 = event.getY(0);
		final float cx2 = event.getX(1);
		final float cy2 = event.getY(1);
		final float cvx = cx2 - cx1;
		final float cvy = cy2 - cy1;
		mPrevVectorX = px2 - px1;
		mPrevVectorY = py2 - py1;
		mCurrVectorX = cvx;
		mCurrVectorY = cvy;
		// The focus is the midpoint between the two pointers, e.g. (0,0) and (10,20) give (5,10).
		mFocusX = cx1 + cvx * 0.5f;
		mFocusY = cy1 + cvy * 0.5f;
		mTimeDelta = event.getEventTime() - prev.getEventTime();
		mPressureSum = event.getPressure(0) + event.getPressure(1);
		mPrevPressureSum = prev.getPressure(0) + prev.getPressure(1);
	}
}
