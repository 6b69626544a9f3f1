/*
 * Runnable that reveals and animates the usage pie chart: it makes the chart visible, gives it the
 * activity's current pieData, redraws it and plays a 700 ms EaseOutCirc animation on both axes.
 */
package app.status.actions;

import android.view.View;

import com.github.mikephil.charting.animation.Easing;

import messenger.message.video.messenger.toolkitActivity.AppUsageAnalysisActivity;

public final class AppUsageChartRunnable implements Runnable {
    public final AppUsageAnalysisActivity activity;
    @Override
    public final void run() {
        AppUsageAnalysisActivity activity = this.activity;
        // pieData must already be built by AppUsageDataObserver.
        activity.pieChart.setVisibility(View.VISIBLE);
        activity.pieChart.setData(activity.pieData);
        activity.pieChart.invalidate();
        // notifyDataSetChanged makes the chart recompute from the newly set data.
        activity.pieChart.notifyDataSetChanged();
        Easing.EasingFunction easingFunction = Easing.EaseOutCirc;
        activity.pieChart.animateXY(700, 700, easingFunction, easingFunction);
    }

    public AppUsageChartRunnable(AppUsageAnalysisActivity activity) {
        this.activity = activity;
    }
}
