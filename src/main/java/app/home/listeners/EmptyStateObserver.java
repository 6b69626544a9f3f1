package app.home.listeners;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Updates the empty-state view each time the adapter's data changes.
 */
public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final StatusSaverChildFragment fragment;

    public EmptyStateObserver(StatusSaverChildFragment fragment) {
        this.fragment = fragment;
    }

    // Shows the empty state when the adapter reports the empty count
    @Override
    public void onChanged() {
        boolean z = false;
        if (this.fragment.emptyStateView != null) {
            TextView emptyView;
            // A count of 3 is treated as empty, matching the check in onCreateView.
            if (this.fragment.adapter.getItemCount() == 3) {
                z = true;
            }
            if (z) {
                emptyView = this.fragment.emptyStateView;
            } else {
                emptyView = this.fragment.emptyStateView;
                z = false;
            }
            // 0 is VISIBLE and 8 is GONE.
            emptyView.setVisibility(z ? 0 : 8);
        }
    }
}
