/*
 * Handles a long press on a video page's thumbnail in the preview list by asking the preview
 * activity to show its floating button for that page's position.
 */
package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

public final class ThumbnailLongClickListener implements View.OnLongClickListener {
   public final StatusPreviewAdapter.PreviewListener listener;
   public final StatusPreviewAdapter.VideoHolder holder;

   @Override
   public final boolean onLongClick(View view) {
      int position = this.holder.getAdapterPosition();
      StatusPreviewActivity activity = (StatusPreviewActivity)this.listener;
      activity.showFab(position);
      // Returning true consumes the press, so the thumbnail's click listener, which starts
      // playback, does not also fire.
      return true;
   }

   public ThumbnailLongClickListener(StatusPreviewAdapter.VideoHolder holder, StatusPreviewAdapter.PreviewListener listener) {
      this.holder = holder;
      this.listener = listener;
   }
}
