/*
 * The pull-to-refresh handler for one StatusSaverChildFragment page. It asks the page's host about
 * that page type and clears the spinner on every pull.
 */
package app.home.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Reloads the child page on pull only while that page is not in selection mode.
 */
public final class StatusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StatusSaverChildFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public StatusRefreshListener(StatusSaverChildFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onRefresh() {
        StatusSaverChildFragment fragment = this.fragment;
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        StatusSaverChildFragment.StatusSaverChildHost host = fragment.hostListener;
        // A null host, as after onDetach, also skips the reload; checking it first avoids calling
        // isSelecting on null.
        if (host != null && !host.isSelecting(fragment.type)) {
            fragment.reloadItems();
        }
        // The spinner is cleared in every case, so a pull during selection mode just dismisses it.
        refreshLayout.setRefreshing(false);
    }
}
