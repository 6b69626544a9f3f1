/*
 * LiveData observer for the app timer screen. It refills activeTimers with the delivered apps and
 * loads each app's icon. On the first applied delivery it builds the adapter and its
 * swipe-to-dismiss helper, and on each applied delivery it refreshes the adapter.
 */
package app.status.actions;

import android.content.pm.PackageManager;

import app.main.adapters.AppTimerAdapter;
import app.timer.apps.SwipeToDismissCallback;
import app.main.entity.AppInfo;
import java.util.List;

import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

public final class AppListLoadObserver implements androidx.lifecycle.Observer<List<AppInfo>> {
    public final AppTimerActivity activity;
    @Override
    public final void onChanged(List<AppInfo> apps) {
        // A delivery that arrives while isLoading is set, or a null or empty list, only clears
        // isLoading, so the next non-empty delivery is the one shown.
        if (activity.isLoading || apps == null || apps.size() <= 0) {
            activity.isLoading = false;
            return;
        }
        // Refilled in place and never reassigned, so it stays the list object that was given to
        // the adapter.
        activity.activeTimers.clear();
        activity.activeTimers.addAll(apps);
        for (AppInfo appInfo : activity.activeTimers) {
            try {
                appInfo.icon = activity.packageManager.getApplicationInfo(appInfo.packageName, 0).loadIcon(activity.packageManager);
                appInfo.iconLoaded = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (activity.mainAdapter == null) {
            activity.mainAdapter = new AppTimerAdapter(activity.activeTimers, activity);
            activity.mainRecyclerView.setAdapter(activity.mainAdapter);
            new androidx.recyclerview.widget.ItemTouchHelper(new SwipeToDismissCallback(activity.mainAdapter)).attachToRecyclerView(activity.mainRecyclerView);
        }
        activity.mainAdapter.notifyDataSetChanged();
    }

    public AppListLoadObserver(AppTimerActivity activity) {
        this.activity = activity;
    }
}
