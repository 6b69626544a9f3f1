/*
 * Loads every installed package that has a launch intent into MessengerItemTile objects on a
 * background thread, sorts them by label, then on the main thread hands them to AddAppsActivity
 * and sets up its list, radio group and loading bar. doInBackground fills the apps field and
 * onPostExecute reads it. The listener given to the constructor must be an AddAppsActivity,
 * because onPostExecute casts it. On cancel, onCancelled runs instead of onPostExecute and nulls
 * all three fields, so the task stops holding the activity, list and package manager.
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

import app.data.entity.MessengerItemTile;
import app.listeners.AddAppsRadioListener;
import app.main.adapters.CustomizeAddAppsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.miscActivities.AddAppsActivity;

@SuppressWarnings("deprecation")
public class AddAppsLoadTask extends AsyncTask<Void, Void, Void> {

    @Override
    public Void doInBackground(Void... voids) {
        // Flag 0 asks only for basic package data; each label and icon is then loaded one by one
        // below, still on this background thread.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        PackageInfo packageInfo;
        for (int i = 0, size = packageInfos.size(); i < size; i++) {
            packageInfo = packageInfos.get(i);
            // Packages without a launch intent are skipped, so only apps that can be opened reach
            // the list.
            if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                // -2 stands for "no category" below API 26
                MessengerItemTile appInfo = new MessengerItemTile(packageInfo.applicationInfo.loadLabel(packageManager).toString(),
                        packageInfo.applicationInfo.packageName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? packageInfo.applicationInfo.category : -2);
                appInfo.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                apps.add(appInfo);
            }
        }
        // The raw package list is not needed once the tiles are built.
        packageInfos.clear();
        // Case-sensitive String.compareTo on the label, so for example "Zebra" sorts before
        // "apple".
        Collections.sort(apps, SelectableAppLabelComparator.INSTANCE);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        ArrayList<MessengerItemTile> loadedApps = this.apps;
        // Throws ClassCastException if the listener is any class other than AddAppsActivity.
        AddAppsActivity activity = (AddAppsActivity) listener;
        // No view work is done once the activity is closing.
        if (!activity.isFinishing()) {
            // appInfoList is a separate copy, so the adapter list can be filtered without losing the
            // full set.
            activity.appInfoList = new ArrayList<>(loadedApps);
            RecyclerView recyclerView = activity.addListView = (RecyclerView) activity.findViewById(R.id.add_app_activity_recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
            // The list starts hidden, and this method never makes it visible.
            activity.addListView.setVisibility(View.GONE);
            activity.addListView.setLayoutManager(manager);
            // The adapter gets loadedApps itself, while appInfoList holds the copy made above.
            CustomizeAddAppsAdapter adapter = activity.addAppsAdapter = new CustomizeAddAppsAdapter(loadedApps, activity);
            activity.addListView.setAdapter(adapter);
            // The category radio group is wired only on API 26 and up, the same level at which
            // real categories are read instead of -2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.selectionGroup = (RadioGroup) activity.findViewById(R.id.add_app_activity_radio_group);
                activity.selectionGroup.setOnCheckedChangeListener(new AddAppsRadioListener(activity));
            }
            activity.loadingBar.startAnimation(activity.exitAnim);
            activity.loadingBar.setVisibility(View.GONE);
            activity.searchButton.setBackgroundTintList(null);
        }
    }

    /**
     * Implemented by {@link AddAppsActivity}, which receives the loaded apps.
     */
    public interface AddAppsLoadListener {
    }

    public PackageManager packageManager;
    /**
     * Filled in doInBackground and read in onPostExecute; set to null by onCancelled.
     */
    public ArrayList<MessengerItemTile> apps;
    public AddAppsLoadListener listener;

    @Override
    public void onCancelled() {
        super.onCancelled();
        listener = null;
        apps = null;
        packageManager = null;
    }

    public AddAppsLoadTask(PackageManager packageManager, AddAppsLoadListener appsLoadListener) {
        this.packageManager = packageManager;
        this.apps = new ArrayList<>();
        this.listener = appsLoadListener;
    }
}
