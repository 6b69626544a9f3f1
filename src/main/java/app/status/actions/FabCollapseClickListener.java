package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Collapses the fab menu without taking any action.
 */
public final class FabCollapseClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;

    @Override
    public final void onClick(View v) {
        // setExpanded(false) is the same collapse call the action listeners make before acting.
        this.activity.fab.setExpanded(false);
    }

    public FabCollapseClickListener(StatusPreviewActivity activity) {
        this.activity = activity;
    }
}
