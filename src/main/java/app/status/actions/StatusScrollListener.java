/*
 * Keeps the preview's save, saved and delete options in step with the page shown after each swipe.
 * onScrolled records the latest horizontal delta. When scrolling goes idle with a nonzero delta
 * and one page fully visible, the activity's page info is refreshed. The shown file's name, the
 * text after its last "/", is then checked against savedNames. A saved page shows savedOption and
 * hides saveOption; an unsaved page hides savedOption, shows saveOption and hides the delete
 * option.
 */
package app.status.actions;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

public class StatusScrollListener extends RecyclerView.OnScrollListener {
    public final StatusPreviewActivity activity;
    /**
     * Horizontal delta from the latest onScrolled call; only whether it is zero is read.
     */
    public int lastScrollDx;
    public final LinearLayoutManager layoutManager;
    public final AppCompatTextView deleteOption;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.lastScrollDx = dx;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // A zero last delta means no real swipe happened.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.lastScrollDx != 0) {
            int firstVisible = this.layoutManager.findFirstCompletelyVisibleItemPosition();
            LinearLayoutManager manager = this.layoutManager;
            int lastVisible = manager.findLastCompletelyVisibleItemPosition();
            // react only once a single page is fully visible
            if (firstVisible != lastVisible) {
                return;
            }

            StatusPreviewActivity activity = this.activity;
            // The page info refresh runs before the visibility checks, once per settled swipe.
            activity.refreshPageInfo();
            // Position -1 means no page is fully visible, so the options are left unchanged.
            if (this.layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
                StatusPreviewActivity current = this.activity;
                TextView hiddenView;
                if (current.savedNames.contains(current.filesList.get(this.layoutManager.findFirstCompletelyVisibleItemPosition()).substring(
                        this.activity.filesList.get(this.layoutManager.findFirstCompletelyVisibleItemPosition()).lastIndexOf("/") + 1))) {
                    TextView savedLabel = this.activity.savedOption;
                    if (savedLabel != null) {
                        savedLabel.setVisibility(View.VISIBLE);
                    }

                    hiddenView = this.activity.saveOption;
                    if (hiddenView == null) {
                        // Saved branch hides saveOption; if it is null nothing is hidden.
                        return;
                    }

                } else {
                    TextView savedLabel = this.activity.savedOption;
                    if (savedLabel != null) {
                        savedLabel.setVisibility(View.GONE);
                    }

                    TextView saveOption = this.activity.saveOption;
                    if (saveOption != null) {
                        saveOption.setVisibility(View.VISIBLE);
                    }

                    // Unsaved branch shows saveOption and hides the delete option instead.
                    hiddenView = this.deleteOption;
                }
                hiddenView.setVisibility(View.GONE);
            }
        }

    }

    public StatusScrollListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager, AppCompatTextView deleteOption) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.deleteOption = deleteOption;
    }
}
