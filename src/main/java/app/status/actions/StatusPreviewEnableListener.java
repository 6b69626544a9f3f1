package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Click handler that expands the activity's fab.
 */
public final class StatusPreviewEnableListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.fab.setExpanded(true);
    }

    public StatusPreviewEnableListener(StatusPreviewActivity activity) {
        this.activity = activity;
    }
}
