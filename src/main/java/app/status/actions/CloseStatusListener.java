/*
 * Click handler that drops the current status selection by calling clearSelection on its activity;
 * StatusSaverSetupRunnable attaches it to the close button.
 */
package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public final class CloseStatusListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    public CloseStatusListener(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.clearSelection();
    }
}
