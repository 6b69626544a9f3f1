/*
 * Handles a long press anywhere on a video page of the preview list by asking the preview activity
 * to show its floating button for that page's adapter position.
 */
package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

public final class VideoLongClickListener implements View.OnLongClickListener {

    public final StatusPreviewAdapter.VideoHolder holder;

    public final StatusPreviewAdapter.PreviewListener listener;

    @Override
    public final boolean onLongClick(View view) {
        final int position = this.holder.getAdapterPosition();
        final StatusPreviewActivity activity = (StatusPreviewActivity) this.listener;
        activity.showFab(position);
        // Returning true consumes the press, so the page's play-toggle click does not also run.
        return true;
    }

    public VideoLongClickListener(StatusPreviewAdapter.VideoHolder holder,
                                  StatusPreviewAdapter.PreviewListener listener) {

        this.holder = holder;
        this.listener = listener;

    }
}
