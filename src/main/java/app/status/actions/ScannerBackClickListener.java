/*
 * Routes a tap on the scanner's back control to the activity's onBackPressed, so the tap acts as
 * the system back action.
 */
package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class ScannerBackClickListener implements View.OnClickListener {
    public final BarcodeScannerActivity activity;

    public ScannerBackClickListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
