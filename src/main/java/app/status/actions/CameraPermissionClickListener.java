package app.status.actions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Opens the camera view when permission is held, otherwise asks for it.
 */
public final class CameraPermissionClickListener implements View.OnClickListener {
    public final BarcodeScannerActivity activity;

    public CameraPermissionClickListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (d.h.c.a.a(activity.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            activity.showCameraView();
        } else {
            String[] permission = new String[]{Manifest.permission.CAMERA};
            // Request code 1001 must match the code the activity's permission result handler
            // checks.
            d.h.b.a.b(activity, permission, 1001);
        }
    }

}
