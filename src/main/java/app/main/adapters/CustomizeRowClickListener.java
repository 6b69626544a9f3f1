/*
 * Forwards a click on the customize row to the home fragment's listener, passing the fragment's
 * whole item list. The stored listener must be a HomeFragment, or the cast throws.
 */
package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.uiFragment.HomeFragment;

public final class CustomizeRowClickListener implements View.OnClickListener {
    public final HomeAdapter.HomeItemListener listener;

    public CustomizeRowClickListener(HomeAdapter.HomeItemListener homeItemListener) {
        this.listener = homeItemListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFragment homeFragment = (HomeFragment) this.listener;
        homeFragment.listener.onListClicked(homeFragment.items);
    }
}
