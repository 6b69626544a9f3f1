/*
 * Click listener for the usage analysis screen's back control; a tap calls the activity's
 * onBackPressed, the same path as the system back key.
 */
package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.AppUsageAnalysisActivity;

public final class AppUsageBackListener implements View.OnClickListener {
    public final AppUsageAnalysisActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public AppUsageBackListener(AppUsageAnalysisActivity activity) {
        this.activity = activity;
    }
}
