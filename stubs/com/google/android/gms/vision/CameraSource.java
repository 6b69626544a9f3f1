// Stand-in for Play services' com.google.android.gms.vision.CameraSource (no camera here): while
// started, every FRAME_MS on the main thread it hands its detector the next image file of the folder
// named by the system property "camera.folder" (files in name order), each image once, as one frame.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The surface holder passed to start is ignored in this stub and no preview is shown, unlike Play
 * services, which draws the camera preview on it.
 */
public class CameraSource {
    static final long FRAME_MS = 100;

    private Detector<?> detector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> handed = new HashSet<>();
    private boolean started;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            File image = nextImage();
            if (image != null) {
                handed.add(image.getPath() + "@" + image.lastModified());
                try (FileInputStream in = new FileInputStream(image)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null && detector != null) {
                        detector.receiveFrame(new Frame.Builder().setBitmap(bitmap).build());
                    }
                } catch (IOException e) {
                    // an unreadable file gives no frame
                }
            }
            if (started) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    private File nextImage() {
        String folder = System.getProperty("camera.folder");
        File[] files = folder == null ? null : new File(folder).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile();
            }
        });
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (!handed.contains(f.getPath() + "@" + f.lastModified())) {
                return f;
            }
        }
        return null;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (!started) {
            started = true;
            handler.postDelayed(nextFrame, FRAME_MS);
        }
        return this;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(nextFrame);
    }

    public void release() {
        stop();
        if (detector != null) {
            detector.release();
            detector = null;
        }
    }

    public static class Builder {
        private final CameraSource source = new CameraSource();

        public Builder(Context context, Detector<?> detector) {
            source.detector = detector;
        }

        /**
         * Width and height are ignored in this stub; Play services' builder uses them to choose
         * the camera preview size.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        /**
         * The flag is ignored in this stub; Play services' builder uses it to set the camera's
         * focus mode.
         */
        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
