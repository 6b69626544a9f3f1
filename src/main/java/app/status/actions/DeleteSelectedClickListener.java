/*
 * Deletes the selected files of the saved tab and reports the outcome. A click acts only when tab
 * 2 is selected and the saved fragment exists. It walks the fragment's selection flags, deletes
 * the file at the same index of the activity's saved paths and rescans each deleted path. It then
 * clears the selection, reloads the fragment and shows a toast.
 */
package app.status.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public final class DeleteSelectedClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    public DeleteSelectedClickListener(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedTab != 2 || activity.savedFragment == null) {
            return;
        }

        // The flags are copied into a new list before the loop. Entry i is taken to match
        // savedPaths entry i, so both lists must share order and length.
        ArrayList<Boolean> selectionList = new ArrayList<>(activity.savedFragment.getSelection());

        // Starts true and turns false on any delete that fails or throws, so with nothing selected
        // the success message is shown.
        boolean deleted = true;
        for (int i = 0; i < selectionList.size(); i++) {

            if (selectionList.get(i)) { // selected


                try {
                    File file = new File(activity.savedPaths.get(i));
                    boolean wasDeleted = file.delete();

                    if (wasDeleted) {
                        // Rescanning the removed path lets the media store drop its entry.
                        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null); // rescan
                    } else {
                        deleted = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deleted = false;
                }
            }
        }

        // Runs even if some deletions failed; the toast then tells of the failure.
        activity.clearSelection();
        activity.savedFragment.reloadItems();
        Toast.makeText(activity, deleted ? activity.getString(R.string.deleted) : "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
    }

}
