/*
 * Handles a click by casting the stored listener to HomeFragment and calling openAppUsage on its
 * listener field; other listener types throw ClassCastException.
 */
package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.uiFragment.HomeFragment;

public final class OpenUsageClickListener implements View.OnClickListener {
    public final HomeAdapter.HomeItemListener listener;

    @Override
    public final void onClick(View view) {
        ((HomeFragment) listener).listener.openAppUsage();
    }

    public OpenUsageClickListener(HomeAdapter.HomeItemListener listener) {
        this.listener = listener;
    }
}
