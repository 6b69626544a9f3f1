/*
 * Handles a long press on an image page of the preview list by asking the preview activity to show
 * its floating button for that page's adapter position.
 */
package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

public final class ImageLongClickListener implements View.OnLongClickListener {
   public final StatusPreviewAdapter.PreviewListener listener;
   public final StatusPreviewAdapter.ImageHolder holder;

   @Override
   public final boolean onLongClick(View view) {
      int position = this.holder.getAdapterPosition();
      // The listener must be a StatusPreviewActivity, or this cast throws ClassCastException.
      StatusPreviewActivity activity = (StatusPreviewActivity)this.listener;
      activity.showFab(position);
      // Returning true consumes the press, so no click follows it.
      return true;
   }

   public ImageLongClickListener(StatusPreviewAdapter.ImageHolder holder, StatusPreviewAdapter.PreviewListener listener) {
      this.holder = holder;
      this.listener = listener;
   }
}
