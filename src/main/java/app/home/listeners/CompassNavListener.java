/*
 * A click handler that passes the home-to-compass action id, together with the home fragment's id,
 * to the home fragment listener's navigate call.
 */
package app.home.listeners;

import android.view.View;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.uiFragment.HomeFragment;

public final class CompassNavListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public CompassNavListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.navigate(R.id.action_homeFragment_to_compassFragment, R.id.homeFragment);
    }
}
