/*
 * LiveData observer that turns delivered usage tiles into the analysis screen's pie chart, launch
 * total and list. It copies the tiles and loads their icons. Each tile with positive usage gets
 * its own slice and colour until nine exist, and all later positive tiles are summed into one
 * extra slice. The result becomes activity.pieData, the sum fills totalLaunchesText,
 * AppUsageChartRunnable is posted to draw the chart, and a new adapter lists sliceEntries; slices,
 * colours and the total are rebuilt on every non-empty delivery.
 */
package app.status.actions;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.main.adapters.AppUsageAdapter;
import app.data.entity.MessengerItemTile;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.AppUsageAnalysisActivity;

public final class AppUsageDataObserver implements Observer<List<MessengerItemTile>> {
    public final AppUsageAnalysisActivity activity;

    @Override
    public final void onChanged(List<MessengerItemTile> dataList) {
        AppUsageAnalysisActivity activity = this.activity;
        // Null or empty deliveries are ignored, leaving the previous chart, total and list on
        // screen.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // A shallow copy: the list is new, but the tiles are the delivered objects, so the icons
        // set below land on them.
        activity.usageEntries = new ArrayList<>(dataList);
        // Each delivery rebuilds the slices, their colours and the total from the new data.
        activity.sliceEntries.clear();
        activity.colors.clear();
        activity.totalLaunches = 0;
        for (MessengerItemTile appInfo : activity.usageEntries) {
            try {
                appInfo.icon = activity.getPackageManager().getApplicationInfo(appInfo.packageName, 0).loadIcon(activity.getPackageManager());
                appInfo.iconLoaded = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Tiles are taken in delivered order, not sorted here, so the first nine with positive
        // usage get their own slices.
        int index = 0;
        // Branch A: while fewer than 9 slices exist, each used app gets its own slice
        while (true) {
            if (index >= activity.usageEntries.size()) {
                break;
            }
            if (activity.sliceEntries.size() < 9) {
                // Tiles with zero or negative usage are skipped entirely: no slice, no colour, no
                // list row and nothing added to the total.
                if (activity.usageEntries.get(index).totalUsage <= 0) {
                    index++;
                    continue;
                }
                activity.totalLaunches += activity.usageEntries.get(index).totalUsage;
                // The entry's data is the tile's position in usageEntries; the merged slice below
                // carries 9 instead.
                pieEntries.add(new PieEntry(activity.usageEntries.get(index).totalUsage, Integer.valueOf(index)));
                // The colour index equals the slice index, keeping colors aligned with pieEntries
                // entries.
                switch (activity.sliceEntries.size()) {
                    case 0:
                        activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie0)));
                        break;
                    case 1:
                        activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie1)));
                        break;
                    case 2:
                        activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie2)));
                        break;
                    case 3:
                        activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie3)));
                        break;
                    case 4:
                        activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie4)));
                        break;
                    case 5:
                        activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie5)));
                        break;
                    case 6:
                        activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie6)));
                        break;
                    case 7:
                        activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie7)));
                        break;
                    case 8:
                        activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie8)));
                        break;
                    default:
                        break;
                }
                activity.sliceEntries.add(activity.usageEntries.get(index));
                index++;
            } else {
                // Branch B: aggregate remaining entries into one "others" slice (index 9)
                float otherTotal = 0.0f;
                for (int index2 = index; index2 < activity.usageEntries.size(); index2++) {
                    if (activity.usageEntries.get(index2).totalUsage > 0) {
                        otherTotal += (float) activity.usageEntries.get(index2).totalUsage;
                        activity.totalLaunches += activity.usageEntries.get(index2).totalUsage;
                        activity.sliceEntries.add(activity.usageEntries.get(index2));
                    }
                }
                pieEntries.add(new PieEntry(otherTotal, Integer.valueOf(9)));
                activity.colors.add(Integer.valueOf(activity.getColor(R.color.pie9)));
                break;
            }
        }
        PieDataSet pieDataSet = new PieDataSet(pieEntries, null);
        pieDataSet.setSliceSpace(5.0f);
        pieDataSet.setValueTextSize(12.0f);
        pieDataSet.setColors(activity.colors);
        activity.pieData = new PieData(pieDataSet);
        // This applies to every data set in pieData, replacing the 12 set above, so slice values
        // are drawn at size 0.
        activity.pieData.setValueTextSize(0.0f);
        activity.totalLaunchesText.setText(String.valueOf(activity.totalLaunches));
        activity.refreshTask = new AppUsageChartRunnable(activity);
        activity.handler = new Handler(Looper.getMainLooper());
        // AppUsageChartRunnable reads activity.pieData when it runs, so the chart gets whatever
        // data is current after the 700 ms delay.
        activity.handler.postDelayed(activity.refreshTask, 700L);
        AppUsageAdapter appUsageAdapter = new AppUsageAdapter(activity.sliceEntries);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity.usageList.getContext());
        activity.usageList.setLayoutManager(linearLayoutManager);
        activity.usageList.setAdapter(appUsageAdapter);
    }

    public AppUsageDataObserver(AppUsageAnalysisActivity activity) {
        this.activity = activity;
    }
}
