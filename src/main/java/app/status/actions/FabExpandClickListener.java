/*
 * Click listener for the status preview; opening the fab is what lets the saved-option and share
 * listeners act, since each checks isExpanded first.
 */
package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Click handler that expands the activity's fab.
 */
public final class FabExpandClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.fab.setExpanded(true);
    }

    public FabExpandClickListener(StatusPreviewActivity activity) {
        this.activity = activity;
    }
}
