/*
 * Click listener that shares the status file on screen through the system chooser. While the fab
 * is open and a page sits fully visible, it collapses the fab and shows a wait toast. It then
 * sends an ACTION_SEND intent whose stream is a FileProvider URI for that file, with read
 * permission granted and a MIME type chosen by extension.
 */
package app.status.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

public final class StatusShareChooserListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;
    @Override
    public final void onClick(View view) {
        StatusPreviewActivity activity = this.activity;
        LinearLayoutManager layoutManager = this.layoutManager;
        // Waits until a page has settled: no page is fully visible mid-scroll.
        if (activity.fab.isExpanded() && layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
            // Collapsing first means further taps are ignored until the fab is expanded again.
            activity.fab.setExpanded(false);
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("android.intent.action.SEND");
            // The authority is the package name plus .provider, which must match the app's
            // declared FileProvider; this call sits outside the try, so its failures are not
            // caught below.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(activity.filesList.get(layoutManager.findFirstCompletelyVisibleItemPosition()))));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                String title;
                // The match is case-sensitive: a path ending .jpg is shared as image/jpeg, and any
                // other, such as .JPG or .png, as video/mp4.
                if (activity.filesList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).endsWith(".jpg")) {
                    intent.setType("image/jpeg");
                    title = activity.getResources().getString(R.string.share_image_via);
                } else {
                    intent.setType("video/mp4");
                    title = activity.getResources().getString(R.string.share_video_via);
                }
                activity.startActivity(Intent.createChooser(intent, title));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public StatusShareChooserListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }
}
