package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Closes the camera view when the stop button is tapped.
 */
public final class ScannerStopClickListener implements View.OnClickListener {
    public final BarcodeScannerActivity activity;

    public ScannerStopClickListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every tap calls through, with no check of whether the camera view is still showing.
        activity.hideCameraView();
    }
}
