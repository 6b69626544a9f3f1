/*
 * Sends a tap on the status saver's back control to the activity's onBackPressed, giving it the
 * same effect as the system back action.
 */
package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public final class StatusSaverBackClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    public StatusSaverBackClickListener(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
