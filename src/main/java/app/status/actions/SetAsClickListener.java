/*
 * Offers the image on the current pager page to other apps through a "set as" chooser. The fab is
 * collapsed first, and only paths ending in ".jpg" are shared; any other file shows a toast
 * instead. The file is exposed through FileProvider with the authority made of the package name
 * plus ".provider". It is sent as an ATTACH_DATA intent with the image/jpeg type.
 */
package app.status.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

public final class SetAsClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;

    @Override
    public final void onClick(View v) {
        StatusPreviewActivity activity = this.activity;
        LinearLayoutManager layoutManager = this.layoutManager;
        FloatingActionButton fab = activity.fab;
        // only while the fab is expanded; the first fully visible position is -1 during a partial
        // scroll, so the action waits until a page has settled
        if (fab.isExpanded() && layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
            // Collapsing happens before the type check, so the fab closes even when only the toast
            // is shown.
            fab.setExpanded(false);
            if (activity.filesList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).endsWith(".jpg")) {
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.addCategory("android.intent.category.DEFAULT");
                StringBuilder authority = new StringBuilder();
                authority.append(activity.getApplicationContext().getPackageName());
                authority.append(".provider");
                // getUriForFile needs the file to lie under a path configured for the provider
                // with this authority.
                Uri uri = FileProvider.getUriForFile(activity, authority.toString(), new File(activity.filesList.get(layoutManager.findFirstCompletelyVisibleItemPosition())));
                intent.setDataAndType(uri, "image/jpeg");
                // The type is given both as the intent's data type and as a "mimeType" extra.
                intent.putExtra("mimeType", "image/jpeg");
                // Grants the receiving app read access to the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // A failure to start the chooser, such as no app handling the intent, is printed
                // and ignored.
                try {
                    Intent chooser = Intent.createChooser(intent, activity.getResources().getString(R.string.set_as));
                    activity.startActivity(chooser);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.navt), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public SetAsClickListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }
}
