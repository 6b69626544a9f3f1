/*
 * Deletes the saved copy of the status shown on the current pager page and updates the preview
 * activity's shared state to match. The shown file's name is the text after its last "/". It is
 * looked up in activity.savedNames, and the same index is used in savedFiles, so the two lists
 * must stay parallel. After a successful delete the media scanner rescans the path. When sameFiles
 * is set, the pager scrolls off the page, the entry leaves filesList and the adapter, and the
 * activity closes once no saved files remain; otherwise only the option buttons swap.
 */
package app.status.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.adapters.StatusPreviewAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

public final class DeleteClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;
    public final StatusPreviewAdapter adapter;
    public final AppCompatTextView deleteOption;

    @Override
    public final void onClick(View v) {
        StatusPreviewActivity activity = this.activity;
        LinearLayoutManager layoutManager = this.layoutManager;
        StatusPreviewAdapter adapter = this.adapter;
        AppCompatTextView deleteOption = this.deleteOption;
        FloatingActionButton fab = activity.fab;
        // only while the fab is expanded and a page has settled (no page is fully visible mid-scroll)
        if (fab.isExpanded() && layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
            // Example: a visible entry "/a/b/x.jpg" gives the name "x.jpg", and its position in
            // savedNames becomes index.
            int index = activity.savedNames.indexOf(activity.filesList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).substring(activity.filesList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).lastIndexOf("/") + 1));
            File savedFile;
            savedFile = new File(activity.savedFiles.get(index));

            try {
                // The lists change only when delete returns true, so a failed delete leaves all
                // state and views as they were.
                if (savedFile.delete()) {
                    activity.savedFiles.remove(index);
                    activity.savedNames.remove(index);
                    activity.savedFilesChanged = true;
                    // Rescanning the removed path lets the media store drop it; no MIME types or
                    // callback are passed.
                    MediaScannerConnection.scanFile(activity, new String[]{savedFile.getPath()}, null, null);
                    AccelerateDecelerateInterpolator interpolator;
                    int scrollX;
                    if (activity.sameFiles) {
                        // Example: with 3 pages, deleting index 2 scrolls back one pager width to
                        // page 1; any other index scrolls one width forward, each over 200 ms.
                        if (index == adapter.getItemCount() - 1) {
                            // last page removed: slide back to the previous one
                            scrollX = -activity.viewPager.getWidth();
                            interpolator = new AccelerateDecelerateInterpolator();
                            RecyclerView pager = activity.viewPager;
                            pager.smoothScrollBy(scrollX, 0, interpolator, 200);
                        } else {
                            scrollX = activity.viewPager.getWidth();
                            interpolator = new AccelerateDecelerateInterpolator();
                            RecyclerView pager = activity.viewPager;
                            pager.smoothScrollBy(scrollX, 0, interpolator, 200);
                        }

                        deleteOption.setVisibility(View.GONE);
                        TextView savedLabel = activity.savedOption;
                        savedLabel.setVisibility(View.VISIBLE);

                        // The stop runnable runs after 250 ms, which is later than the 200 ms
                        // scroll.
                        activity.handler.postDelayed(activity.stopVideoRunnable, 250L);
                        activity.filesList.remove(index);
                        // notifyItemRemoved keeps the adapter in step with the shortened
                        // filesList.
                        adapter.notifyItemRemoved(index);
                        int remaining = activity.savedFiles.size();
                        boolean noneLeft;
                        if (remaining == 0) {
                            noneLeft = true;
                        } else {
                            noneLeft = false;
                        }

                        if (noneLeft) {
                            activity.onBackPressed();
                            return;
                        }
                    } else {
                        // Without sameFiles the page stays in the pager, and only the delete
                        // option gives way to the save option.
                        deleteOption.setVisibility(View.GONE);
                        TextView saveOption = activity.saveOption;
                        saveOption.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    public DeleteClickListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager, StatusPreviewAdapter adapter, AppCompatTextView deleteOption) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        this.deleteOption = deleteOption;
    }
}
