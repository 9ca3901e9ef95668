package com.velsafen.soware.atfale;

/**
 * This class implements the GestureListener interface, but performs no meaningful actions.
 */
public class DefaultGestureListener implements GestureListener {

	@Override
	public boolean onGestureEvent(TwoFingerGestureDetector detector) {
		return true;
	}
}
