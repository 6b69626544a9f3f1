package app.home.listeners;

import android.view.View;

import messenger.message.video.messenger.uiFragment.HomeFragment;

/**
 * Passes the menu button's click to the home fragment's listener, which shows the home menu.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public MenuClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and the fragment's listener must be set by the time of the
        // click.
        this.fragment.listener.onMenuClicked();
    }
}
