package app.home.listeners;

import android.content.pm.PackageManager;

import d.n.q;

import app.models.AppInfo2;

import java.util.ArrayList;
import java.util.List;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.uiFragment.HomeFragment;

/**
 * Rebuilds the home app list from observed data and loads each app's icon.
 */
public final class AppListObserver implements q {
    public final HomeFragment fragment;

    public AppListObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        HomeFragment fragment = this.fragment;
        List list = (List) obj;
        // A null list leaves the current contents as they are.
        if (list != null) {
            fragment.appList.clear();
            for (AppInfo2 appInfo : (List<AppInfo2>) list) {
                try {
                    appInfo.icon = fragment.j0().getPackageManager().getApplicationInfo(appInfo.packageName, 0)
                            .loadIcon(fragment.j0().getPackageManager());
                } catch (PackageManager.NameNotFoundException e) {
                    appInfo.icon = fragment.p().getDrawable(R.drawable.ic_messenger_, null);
                }
                ArrayList<AppInfo2> apps = fragment.appList;
                // Appending keeps the order of the source list.
                apps.add(apps.size(), appInfo);
            }
            // Notifies the adapter once, after every icon is set.
            fragment.appAdapter.b_3.b();
        }
    }
}
