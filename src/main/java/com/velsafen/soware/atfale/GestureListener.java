package com.velsafen.soware.atfale;

/**
 * This interface should be implemented to be able to respond to gesture callbacks
 * from TwoFingerGestureDetector
 */
public interface GestureListener {

	/**
	 * Called with the detector so the listener can read its current state.
	 */
	public boolean onGestureEvent(TwoFingerGestureDetector detector);
}
