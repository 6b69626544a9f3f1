/*
 * Ties the scanner's camera source to the life of its preview surface. When the surface is created
 * or changes, the camera source starts drawing into its holder if the camera permission is
 * granted. Otherwise the permission is requested under code 1001 and nothing starts. When the
 * surface is destroyed the source stops.
 */
package app.status.actions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public class ScannerSurfaceCallback implements SurfaceHolder.Callback {
    public final BarcodeScannerActivity activity;

    public ScannerSurfaceCallback(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA}, 1001);
                return;
            }
            // An IOException from start or any RuntimeException is printed and the surface stays
            // without preview; no retry follows.
            activity.cameraSource.start(holder);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA}, 1001);
                return;
            }
            // Starting again on each change repeats the check and the request, so a size or format
            // change while permission is missing asks again.
            activity.cameraSource.start(holder);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.cameraSource.stop();
    }

}
