/*
 * Opens the scanner camera when the camera permission is already granted, and otherwise asks for
 * it.
 */
package app.status.actions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class CameraPermissionClickListener implements View.OnClickListener {
    public final BarcodeScannerActivity activity;

    public CameraPermissionClickListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The check uses the application context. With the permission the camera view shows at
        // once; without it the request is made under code 1001 and this listener does nothing
        // more.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            activity.showCameraView();
        } else {
            String[] permission = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(activity, permission, 1001);
        }
    }

}
