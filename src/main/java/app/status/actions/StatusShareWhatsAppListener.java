package app.status.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Shares the file at the current list position directly to a chosen WhatsApp package.
 */
public final class StatusShareWhatsAppListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;
    @Override
    public final void onClick(View view) {
        StatusPreviewActivity activity = this.activity;
        LinearLayoutManager layoutManager = this.layoutManager;
        // Acts only while the fab is expanded and a page has settled (no page is fully visible
        // mid-scroll); setExpanded(false) collapses it until something expands it again, so
        // repeated taps do nothing.
        if (activity.fab.isExpanded() && layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
            activity.fab.setExpanded(false);
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("android.intent.action.SEND");
            // 1 targets WhatsApp Business, 0 and 2 target WhatsApp
            byte type = activity.whatsappCurrent;
            // A whatsappCurrent value outside 0 to 2 leaves the intent without a package, so any
            // SEND handler may receive it.
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        intent.setPackage("com.whatsapp");
                    }
                } else {
                    intent.setPackage("com.whatsapp.w4b");
                }
            } else {
                intent.setPackage("com.whatsapp");
            }
            // The position is read twice; both reads must name the same file so
            // the stream and its type agree.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(activity.filesList.get(layoutManager.findFirstCompletelyVisibleItemPosition()))));
            // Any name not ending in ".jpg" is sent as mp4.
            intent.setType(activity.filesList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).endsWith(".jpg") ? "image/jpeg" : "video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // Throws when the chosen WhatsApp package is not installed, which is reported with
                // a toast.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public StatusShareWhatsAppListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }
}
