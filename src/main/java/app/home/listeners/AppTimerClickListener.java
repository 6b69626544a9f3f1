/*
 * A click handler that asks the home fragment's listener to open AppTimerActivity; it keeps only
 * the fragment it was built with.
 */
package app.home.listeners;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;
import messenger.message.video.messenger.uiFragment.HomeFragment;

public final class AppTimerClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public AppTimerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.openActivity(AppTimerActivity.class);
    }
}
