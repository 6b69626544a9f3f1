/*
 * An adapter observer that shows or hides a StatusSaverChildFragment's empty-state text whenever
 * the adapter reports a full data change. It reads the fragment's adapter and emptyStateView
 * fields directly. Item-range notifications do not reach it, because only onChanged() is
 * overridden.
 */
package app.home.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final StatusSaverChildFragment fragment;

    public EmptyStateObserver(StatusSaverChildFragment fragment) {
        this.fragment = fragment;
    }

    // Shows the empty state when the adapter reports the empty count
    @Override
    public void onChanged() {
        boolean empty = false;
        // The update is skipped while the fragment has no empty-state view, for example before
        // onCreateView sets it.
        if (this.fragment.emptyStateView != null) {
            TextView emptyView;
            // This uses the same count test as onCreateView; any other count, including 0, hides
            // the view.
            if (this.fragment.adapter.getItemCount() == 3) {
                empty = true;
            }
            if (empty) {
                emptyView = this.fragment.emptyStateView;
            } else {
                emptyView = this.fragment.emptyStateView;
                empty = false;
            }
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
