/*
 * Shares the selected items of the current tab through the system chooser as one multiple-send
 * intent. The tab decides the MIME type and which fragment's selection flags are read. Each
 * flagged file becomes a content URI through the app's FileProvider, and the receiving app is
 * granted read access. Unlike saving, sharing also works on the saved tab.
 */
package app.status.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public final class ShareStatusListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    public ShareStatusListener(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.selectedTab == -1)
            return;

        final Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        List<Boolean> selectedList = new ArrayList<>();
        // Tab 0 sends JPEG images and tab 1 sends MP4 video. Tab 2, the saved folder, uses a
        // wildcard type because it can hold both.
        switch (activity.selectedTab) {
            case 0:
                selectedList.addAll(activity.photosFragment.getSelection());
                intent.setType("image/jpeg");

                break;
            case 1:
                selectedList.addAll(activity.videosFragment.getSelection());
                intent.setType("video/mp4");

                break;
            case 2:
                selectedList.addAll(activity.savedFragment.getSelection());
                intent.setType("*/*");

                break;
        }

        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i)) {
                File file = new File(activity.getPageItems(activity.selectedTab).get(i));
                // The authority is the package name plus ".provider". It has to match a
                // FileProvider authority declared for the app, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                uris.add(uri);
            }
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // The URIs are already gathered when the selection is cleared, so clearing it does not
        // change what is sent.
        activity.clearSelection();
        Toast.makeText(activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        // If the chooser can't be started, the exception is only logged and nothing else is shown
        // to the user.
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
