/*
 * Links a TabLayout to the activity's viewPager, so selecting a tab shows the page with the same
 * index.
 */
package app.status.actions;

import com.google.android.material.tabs.TabLayout;

import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public class TabPagerListener implements TabLayout.OnTabSelectedListener {
    /**
     * The activity whose viewPager is driven, set once in the constructor.
     */
    public final StatusSaverActivity activity;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position selects the matching page; the other callbacks are no-ops.
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public TabPagerListener(StatusSaverActivity activity) {
        this.activity = activity;
    }
}
