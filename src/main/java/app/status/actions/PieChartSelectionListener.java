/*
 * Updates the app usage chart's center texts and ring tint when a pie slice is picked or cleared.
 * onValueSelected reads a one-digit slice index and shows that slice's share of the activity's
 * totalLaunches, its app name and its launch count. It also tints the ring image with the matching
 * color. Index 9 stands for the last slice and may cover every entry from 9 on. onNothingSelected
 * puts back the total count and default texts and removes the tint.
 */
package app.status.actions;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.AppUsageAnalysisActivity;

public class PieChartSelectionListener implements OnChartValueSelectedListener {
    public final AppUsageAnalysisActivity activity;

    public PieChartSelectionListener(AppUsageAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // slice index is taken from a fixed position of the highlight's string form
        int sliceIndex = Integer.parseInt(h.toString().substring(14, 15));
        // Indexes 0 to 8 each show a single entry of sliceEntries.
        if (sliceIndex < 9) {
            // Percent is launchCount / totalLaunches * 100. For example, 25 of 200 launches gives
            // "12.5", cut to at most 4 characters.
            String text = String.valueOf(
                    (float) activity.sliceEntries.get(sliceIndex).totalUsage / activity.totalLaunches
                            * 100.0F);
            activity.totalLaunchesText.setText(
                            text.length() > 4 ? text.substring(0, 4) : text);
            activity.centerText.setText(activity.sliceEntries.get(sliceIndex).appName);
            activity.centerText.append(" %");
            activity.chartHintText.setText(
                    String.valueOf(activity.sliceEntries.get(sliceIndex).totalUsage));
            activity.chartHintText.append(" times\nlaunched from here");
        } else if (sliceIndex == 9) {
            // Sums usage from entry 9 to the end. With 12 entries whose last three have 10, 5 and
            // 5 launches and a total of 200, the sum is 20 and the text is "10.0"; a result such
            // as 33.333332 is cut to "33.3".
            float sum = 0.0F;
            for (int i = sliceIndex; i < activity.sliceEntries.size(); i++)
                sum += (float) activity.sliceEntries.get(i).totalUsage;
            String text = String.valueOf(
                    sum / activity.totalLaunches * 100.0F);
            activity.totalLaunchesText.setText(
                    text.length() > 4 ? text.substring(0, 4) : text);
            // Exactly ten entries means slice 9 is one app, shown by name and count. With more
            // entries it is labelled as the rest and the hint points below.
            if (activity.sliceEntries.size() == 10) {
                activity.centerText.setText(activity.sliceEntries.get(sliceIndex).appName);
                activity.chartHintText.setText(String.valueOf(activity.sliceEntries.get(sliceIndex).totalUsage));
                activity.chartHintText.append(" times\nlaunched from here");
            } else {
                activity.centerText.setText(activity.getString(R.string.rest_apps));
                activity.chartHintText.setText(activity.getString(R.string.see_below_app_usage));
            }

            activity.centerText.append(" %");
        }
        // Each index 0 to 9 picks its own color resource. The switch has no default, and it covers
        // every value the one-digit parse allows.
        switch (sliceIndex) {
            case 0:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie0));
                break;

            case 1:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie1));
                break;

            case 2:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie2));
                break;

            case 3:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie3));
                break;

            case 4:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie4));
                break;

            case 5:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie5));
                break;

            case 6:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie6));
                break;

            case 7:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie7));
                break;

            case 8:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie8));
                break;

            case 9:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie9));
                break;
        }
    }

    @Override
    public void onNothingSelected() {
        activity.totalLaunchesText.setText(String.valueOf(activity.totalLaunches));
        activity.centerText.setText(activity.getString(R.string.total_app_launches));
        activity.chartHintText.setText(activity.getString(R.string.click_on_chart_sector_area_for_its_detail));
        // A null tint list removes the color set by a selection.
        activity.ringsImage.setImageTintList(null);
    }
}
