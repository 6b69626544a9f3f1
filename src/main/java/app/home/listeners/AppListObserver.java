/*
 * Observes the home screen's list of messenger tiles. For each non-null list it rebuilds the
 * fragment's items, attaches each tile's launcher icon from the package manager, and refreshes the
 * adapter. A null list leaves the current items and the adapter untouched.
 */
package app.home.listeners;

import android.content.pm.PackageManager;

import androidx.lifecycle.Observer;

import app.data.entity.MessengerItemTile;

import java.util.ArrayList;
import java.util.List;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.uiFragment.HomeFragment;

public final class AppListObserver implements Observer<List<MessengerItemTile>> {
    public final HomeFragment fragment;

    public AppListObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<MessengerItemTile> list) {
        HomeFragment fragment = this.fragment;
        if (list != null) {
            // The list is cleared first, so each emission replaces the items instead of adding to
            // them.
            fragment.items.clear();
            for (MessengerItemTile appInfo : list) {
                try {
                    // The icon is written onto the emitted tile object itself, and that same
                    // object is then added to the fragment's items.
                    appInfo.icon = fragment.requireActivity().getPackageManager().getApplicationInfo(appInfo.packageName, 0)
                            .loadIcon(fragment.requireActivity().getPackageManager());
                } catch (PackageManager.NameNotFoundException e) {
                    // A tile whose package is not installed gets the bundled messenger icon, and
                    // the rest of the list is still processed.
                    appInfo.icon = fragment.getResources().getDrawable(R.drawable.ic_messenger_, null);
                }
                ArrayList<MessengerItemTile> apps = fragment.items;
                // Adding at size() keeps the tiles in the order the list delivered them.
                apps.add(apps.size(), appInfo);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
