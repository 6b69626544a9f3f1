/*
 * Toggles a preview video when its page is tapped. A playing video is paused and its controls are
 * shown again; otherwise playback starts after seeking to the first millisecond.
 */
package app.main.adapters;

import android.view.View;

public final class VideoToggleClickListener implements View.OnClickListener {
   public final StatusPreviewAdapter.VideoHolder holder;

   @Override
   public final void onClick(View view) {
      StatusPreviewAdapter.VideoHolder videoHolder = this.holder;
      if (videoHolder.videoView.isPlaying()) {
         videoHolder.showControls();
      } else {
         videoHolder.startPlayback();
      }
   }

   public VideoToggleClickListener(StatusPreviewAdapter.VideoHolder holder) {
      this.holder = holder;
   }
}
