/*
 * Click listener for the app timer screen's back control; a tap runs the activity's onBackPressed,
 * just as the system back key would.
 */
package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

public final class AppTimerBackListener implements View.OnClickListener {
    public final AppTimerActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public AppTimerBackListener(AppTimerActivity activity) {
        this.activity = activity;
    }
}
