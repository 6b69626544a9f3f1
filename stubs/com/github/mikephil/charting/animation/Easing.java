// Stand-in for MPAndroidChart (the chart library is not served here): easing curves for chart
// animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    private Easing() {
    }

    public interface EasingFunction extends TimeInterpolator {
    }

    /** Fast start, slowing down to the end along a quarter circle. */
    public static final EasingFunction EaseOutCirc = input -> {
        float t = input - 1f;
        return (float) Math.sqrt(1f - t * t);
    };
}
