// Stand-in for MPAndroidChart (the chart library is not served here): the base of a chart view,
// with its selection listener, legend, description and the grow-in animation.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {
    protected OnChartValueSelectedListener selectionListener;
    private final Legend legend = new Legend();
    private Description description;

    /** How far the animation has come on each axis, 0 to 1; 1 when not animating. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Given null, clears the selection and, if asked, tells the listener; this stand-in marks no slice. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        // A non-null highlight is ignored, so onValueSelected never fires here, unlike the real
        // chart.
        if (highlight == null && callListener && selectionListener != null) {
            selectionListener.onNothingSelected();
        }
    }

    /** This stand-in draws no legend. */
    public Legend getLegend() {
        return legend;
    }

    /** This stand-in draws no description; null is the usual argument. */
    public void setDescription(Description description) {
        this.description = description;
    }

    /** Redraws from the current data. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Grows the chart in on both axes, each from 0 to 1 over its duration along its easing. */
    public void animateXY(int durationMillisX, int durationMillisY,
                          Easing.EasingFunction easingX, Easing.EasingFunction easingY) {
        cancelAnimations();
        phaseX = 0f;
        phaseY = 0f;
        animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setDuration(durationMillisX);
        animatorX.setInterpolator(easingX);
        animatorX.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setDuration(durationMillisY);
        animatorY.setInterpolator(easingY);
        animatorY.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animatorX.start();
        animatorY.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimations();
        super.onDetachedFromWindow();
    }

    private void cancelAnimations() {
        // end() jumps to the final phase, so a detached or re-animated chart is drawn whole.
        if (animatorX != null) {
            animatorX.end();
            animatorX = null;
        }
        if (animatorY != null) {
            animatorY.end();
            animatorY = null;
        }
    }

    protected float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
