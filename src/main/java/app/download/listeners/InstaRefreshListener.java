/*
 * The pull-to-refresh handler for the Instagram downloader screen. Each pull only clears the
 * spinner on the layout it was built with, so pulling starts no reload.
 */
package app.download.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import messenger.message.video.messenger.toolkitFragment.InstaDownloaderFragment;

public final class InstaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final InstaDownloaderFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public InstaRefreshListener(InstaDownloaderFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onRefresh() {
        // Stops the spinner that the pull started, which would otherwise keep showing.
        this.refreshLayout.setRefreshing(false);
    }
}
