/*
 * Copies the selected photo or video statuses into a saved folder chosen by activity.whatsAppRoot,
 * then clears the selection. It reads the selection flags of the current tab's fragment, finds the
 * target directory for the root value and creates it if needed. For each flagged index it copies
 * the file at the same index of getPageItems into that directory and asks the media scanner to
 * index the copy. Afterwards it reloads the saved fragment and shows a success or failure toast.
 */
package app.status.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public final class SaveStatusListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    public SaveStatusListener(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Saving applies only to tab 0 (photos) and tab 1 (videos). With no tab selected, on tab
        // 2, or before both fragments exist, the click does nothing.
        if (activity.selectedTab == -1 || activity.selectedTab == 2
            || activity.photosFragment == null || activity.videosFragment == null)
            return;

        // The selection is a list of flags that runs parallel to the tab's items: if index i is
        // true, item i of getPageItems for that tab is copied.
        List<Boolean> selectedList = new ArrayList<>();
        switch (activity.selectedTab) {
            case 0:
                selectedList.addAll(activity.photosFragment.getSelection());

                break;
            case 1:
                selectedList.addAll(activity.videosFragment.getSelection());

                break;
        }

        File savedStatuses;
        try {
            // whatsAppRoot picks one of three saved directories, 0, 1 or 2. Any other value throws
            // and lands in the catch below, which also takes any exception thrown by the directory
            // getters.
            switch (activity.whatsAppRoot) {
                case 0:
                    savedStatuses = new File(StatusSaverActivity.getSavedDir(activity.getApplicationContext()));

                    break;
                case 1:
                    savedStatuses = new File(StatusSaverActivity.getBusinessSavedDir(activity.getApplicationContext()));

                    break;
                case 2:
                    savedStatuses = new File(StatusSaverActivity.getDualSavedDir(activity.getApplicationContext()));

                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + activity.whatsAppRoot);
            }
        } catch (Exception e) {
            // If the directory can't be resolved, the user sees a toast and the activity is
            // closed.
            Toast.makeText(activity, "Problem making directory", Toast.LENGTH_SHORT).show();
            activity.finish();
            e.printStackTrace();

            return;
        }

        // copying is skipped when the directory can't be created, the selection is still cleared;
        // copied turns false then, or when a copy fails, and the toast tells of the failure
        boolean copied = savedStatuses.exists() || savedStatuses.mkdirs();
        if (copied) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i)) {
                    File source = new File(activity.getPageItems(activity.selectedTab).get(i));

                    File target;
                    try {
                        switch (activity.whatsAppRoot) {
                            case 0:
                                // The target path is the directory string with the source file
                                // name appended by plain concat. It forms a proper path when the
                                // directory string ends in a separator: "/x/saved/" and "a.jpg"
                                // give "/x/saved/a.jpg".
                                target = new File(StatusSaverActivity.getSavedDir(activity.getApplicationContext()).concat(source.getName()));

                                break;
                            case 1:
                                target = new File(StatusSaverActivity.getBusinessSavedDir(activity.getApplicationContext()).concat(source.getName()));

                                break;
                            case 2:
                                target = new File(StatusSaverActivity.getDualSavedDir(activity.getApplicationContext()).concat(source.getName()));

                                break;
                            default:
                                throw new IllegalStateException("Unexpected value: " + activity.whatsAppRoot);
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, "No directory found", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        e.printStackTrace();

                        return;
                    }

                    // A failed copy is logged and the loop goes on with the next item.
                    try {
                        StatusSaverActivity.copyFile(source, target);
                    } catch (IOException e) {
                        e.printStackTrace();
                        copied = false;
                    }

                    // Files ending in .jpg are scanned with the image/jpeg MIME type; all other
                    // files are passed with null MIME types.
                    if (target.getAbsolutePath().endsWith(".jpg"))
                        MediaScannerConnection.scanFile(activity, new String[]{target.getPath()}, new String[]{"image/jpeg"}, null);
                    else MediaScannerConnection.scanFile(activity, new String[]{target.getPath()}, null, null);
                }
            }
        }

        // The selection is cleared whether or not anything was copied, and the saved tab is
        // reloaded so that the new files show up there.
        activity.clearSelection();
        if (activity.savedFragment != null)
            activity.savedFragment.reloadItems();
        // copied stays true only if the directory existed or was made and no copy threw an
        // IOException.
        Toast.makeText(activity, copied ? activity.getString(R.string.image_saved) : "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
    }
}
