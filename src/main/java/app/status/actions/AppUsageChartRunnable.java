package app.status.actions;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.Chart;

import messenger.message.video.messenger.toolkitActivity.AppUsageAnalysisActivity;

/**
 * Shows the prepared pie data and animates both axes over 700 ms with an ease-out-circ curve.
 */
public final class AppUsageChartRunnable implements Runnable {
    public final AppUsageAnalysisActivity activity;
    @Override
    public final void run() {
        AppUsageAnalysisActivity activity = this.activity;
        // 0 is View.VISIBLE; pieData must already be built by AppUsageDataObserver.
        activity.pieChart.setVisibility(0);
        activity.pieChart.setData(activity.pieData);
        activity.pieChart.invalidate();
        activity.pieChart.notifyDataSetChanged();
        Chart chart = activity.pieChart;
        Easing.EasingFunction easingFunction = Easing.EaseOutCirc;
        chart.animateXY(700, 700, easingFunction, easingFunction);
    }

    public AppUsageChartRunnable(AppUsageAnalysisActivity activity) {
        this.activity = activity;
    }
}
