/*
 * Closes the scanner's camera view when the app bar reports state 0 while the cancel button is
 * visible.
 */
package app.status.actions;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import app.timer.apps.AppBarStateListener;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public class ScannerAppBarListener extends AppBarStateListener {
    public final BarcodeScannerActivity activity;

    public ScannerAppBarListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, int state) {
        // Any other state, or a cancel button that is INVISIBLE or GONE, leaves the camera view
        // untouched.
        if (state != 0 || activity.cancelButton.getVisibility() != View.VISIBLE) {
            return;
        }
        activity.hideCameraView();
    }
}
