/*
 * Click listener that passes a tap on to the rating dialog activity's onBackPressed, so it acts
 * the same as the back key.
 */
package app.statussaver.dialogs;

import android.view.View;

import messenger.message.video.messenger.dialog.AppRatingDialogActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final AppRatingDialogActivity activity;

    public BackPressClickListener(AppRatingDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
