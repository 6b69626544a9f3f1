/*
 * Copies the status file on the current pager page into the activity's save folder, currentRoot,
 * and records it as saved. The folder is created when missing, and if mkdirs fails nothing further
 * happens. After the copy the media scanner is told about the new file, with an image/jpeg type
 * for .jpg names. The activity's savedFiles and savedNames lists grow together, and the save and
 * saved options swap.
 */
package app.status.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

public final class SaveClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;

    @Override
    public final void onClick(View v) {
        StatusPreviewActivity activity = this.activity;
        LinearLayoutManager layoutManager = this.layoutManager;
        FloatingActionButton fab;
        fab = activity.fab;
        // only while the fab is expanded and a page has settled (no page is fully visible mid-scroll)
        if (fab.isExpanded() && layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
            File source = new File(activity.filesList.get(layoutManager.findFirstCompletelyVisibleItemPosition()));
            File saveDir = new File(activity.currentRoot);
            boolean exists = saveDir.exists();
            boolean dirReady = true;
            if (!exists) {
                dirReady = saveDir.mkdirs();
            }

            if (dirReady) {
                // The target path is currentRoot followed directly by the file name, so
                // currentRoot must end with a separator; for example "/s/" and "x.jpg" give
                // "/s/x.jpg".
                StringBuilder targetPath = new StringBuilder();
                targetPath.append(activity.currentRoot);
                targetPath.append(source.getName());

                File target = new File(targetPath.toString());
                try {
                    StatusPreviewActivity.copyFile(source, target);
                    // Only names ending in ".jpg" get a MIME type; any other file is scanned with
                    // null, leaving the type to the scanner.
                    boolean isImage = target.getAbsolutePath().endsWith(".jpg");
                    String[] paths;
                    if (isImage) {
                        paths = new String[]{target.getPath()};
                        String[] mimeTypes = new String[]{"image/jpeg"};
                        MediaScannerConnection.scanFile(activity, paths, mimeTypes, null);
                    } else {
                        paths = new String[]{target.getPath()};
                        MediaScannerConnection.scanFile(activity, paths, null, null);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // A failed copy is told and leaves the page unsaved.
                    Toast.makeText(activity, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                // This point is reached only after the copy succeeded.
                activity.savedOption.setVisibility(View.VISIBLE);
                activity.saveOption.setVisibility(View.GONE);
                activity.savedFiles.add(target.getAbsolutePath());
                // Looks up the path just added and stores the text after its last "/". For
                // example, "/s/x.jpg" adds "x.jpg", so both lists keep matching indices.
                activity.savedNames.add(activity.savedFiles.get(activity.savedFiles.indexOf(target.getAbsolutePath())).substring(activity.savedFiles.get(activity.savedFiles.indexOf(target.getAbsolutePath())).lastIndexOf("/") + 1));
                Toast.makeText(activity, activity.getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
                activity.savedFilesChanged = true;
            }

        }
    }

    public SaveClickListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }
}
