/*
 * The pull-to-refresh handler for the status saver sections. On each pull it only clears the
 * spinner on the layout it was built with, so pulling starts no reload.
 */
package app.download.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;

public final class SectionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StatusSaverFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public SectionsRefreshListener(StatusSaverFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onRefresh() {
        // Stops the spinner that the pull started, which would otherwise keep showing.
        this.refreshLayout.setRefreshing(false);
    }
}
