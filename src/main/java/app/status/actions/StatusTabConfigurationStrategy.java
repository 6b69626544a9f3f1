/*
 * Tab labelling for a TabLayoutMediator: position 0 reads photos, 1 videos, and every other
 * position, 3 and beyond included, saved.
 */
package app.status.actions;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import messenger.message.video.messenger.R;

/**
 * Shared stateless instance that labels the status tabs: photos, videos, saved.
 */
public final class StatusTabConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public static final StatusTabConfigurationStrategy INSTANCE = new StatusTabConfigurationStrategy();

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.photos : position == 1 ? R.string.videos : R.string.saved);
    }
}
