package app.status.actions;

import com.google.android.material.tabs.TabLayout;

import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

/**
 * Keeps the view pager in step with tab selection.
 */
public class TabPagerListener implements TabLayout.d_2 {
    public final StatusSaverActivity activity;

    @Override
    public void b(TabLayout.g_2 tab) {
        // Tab position d selects the matching page; the other callbacks are no-ops.
        this.activity.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }

    public TabPagerListener(StatusSaverActivity activity) {
        this.activity = activity;
    }
}
