package app.home.listeners;

import android.view.View;

import messenger.message.video.messenger.uiFragment.HomeFragment;

/**
 * Passes the click to the home fragment's listener.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.onHomeItemClicked();
    }
}
