package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Click handler that passes true to the activity's fab through p.
 */
public final class StatusPreviewEnableListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.fab.p(true);
    }

    public StatusPreviewEnableListener(StatusPreviewActivity activity) {
        this.activity = activity;
    }
}
