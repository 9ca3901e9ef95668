package com.velsafen.soware.atfale;

/**
 * Easing (animation interpolation) formula used in animations in the app.
 */
public final class Easing {

    /**
     * With t running from 0 to d, the result rises from 0 to b and slows near the end; t=d/2 gives
     * 0.875*b.
     */
    public static float easeOutCubic(float t, float b, float d) {
        return b*((t=t/d-1)*t*t + 1);
    }
}
