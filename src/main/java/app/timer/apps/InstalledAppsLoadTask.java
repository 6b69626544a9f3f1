/*
 * Lists every installed app that has a launch intent as an AppInfo on a background thread, sorts
 * the list by appName, then on the main thread moves the entries into
 * AppTimerActivity.installedApps and builds the app picker list. doInBackground fills the apps
 * field and onPostExecute empties it. The listener must be an AppTimerActivity, since it is cast.
 * onCancelled nulls all three fields, so a cancelled task keeps no reference to the activity.
 */
package app.timer.apps;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.entity.AppInfo;
import app.main.adapters.AddAppsAdapter;
import app.status.actions.AppTimerRadioListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

@SuppressWarnings("deprecation")
public class InstalledAppsLoadTask extends AsyncTask<Void, Void, Void> {
    private static final int INITIAL_USAGE = 0;

    @Override
    public Void doInBackground(Void... voids) {
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        PackageInfo packageInfo;
        for (int i = 0, size = packageInfos.size(); i < size; i++) {
            packageInfo = packageInfos.get(i);
            // Packages the package manager cannot launch are left out.
            if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                // -2 stands for "no category" below API 26
                AppInfo appInfo = new AppInfo(packageInfo.applicationInfo.loadLabel(packageManager).toString(),
                        packageInfo.applicationInfo.packageName,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? packageInfo.applicationInfo.category : -2,
                        INITIAL_USAGE, 15*60*1000);
                appInfo.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                apps.add(appInfo);
            }
        }
        // The raw package list is not needed once the AppInfo objects are built.
        packageInfos.clear();
        Collections.sort(apps, AppLabelComparator.INSTANCE);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        ArrayList<AppInfo> loadedApps = this.apps;
        // Throws ClassCastException if the listener is not an AppTimerActivity.
        AppTimerActivity activity = (AppTimerActivity) listener;
        if (!activity.isFinishing()) {
            // The entries are copied into the activity's own list, then removed from the task's
            // list; the adapter below is built on the activity's list.
            activity.installedApps.addAll(loadedApps);
            loadedApps.clear();
            activity.appPickerList = (RecyclerView) activity.findViewById(R.id.app_timer_activity_new_apps_recyclerView);
            activity.appPickerAdapter = new AddAppsAdapter(activity.installedApps, activity);
            LinearLayoutManager manager = new LinearLayoutManager(activity.appPickerList.getContext());
            activity.appPickerList.setLayoutManager(manager);
            activity.appPickerList.setAdapter(activity.appPickerAdapter);
            // The filter radio group is set up only on API 26 and up, where real categories are
            // read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.filterGroup = (RadioGroup) activity.findViewById(R.id.app_timer_activity_radio_group);
                activity.filterGroup.setOnCheckedChangeListener(new AppTimerRadioListener(activity));
            }
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by {@link AppTimerActivity}, which receives the loaded apps.
     */
    public interface AppsLoadListener {
    }

    public PackageManager packageManager;
    /**
     * Filled in doInBackground and emptied in onPostExecute; onCancelled sets it to null.
     */
    public ArrayList<AppInfo> apps;
    public AppsLoadListener listener;

    @Override
    public void onCancelled() {
        super.onCancelled();
        listener = null;
        apps = null;
        packageManager = null;
    }

    public InstalledAppsLoadTask(PackageManager packageManager, AppsLoadListener appsLoadListener) {
        this.packageManager = packageManager;
        this.apps = new ArrayList<>();
        this.listener = appsLoadListener;
    }
}
