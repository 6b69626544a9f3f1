/*
 * When a preview video finishes, pauses and hides the video view through the holder and brings
 * back its thumbnail and play button.
 */
package app.main.adapters;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
   public final StatusPreviewAdapter.VideoHolder holder;

   @Override
   public final void onCompletion(MediaPlayer player) {
      this.holder.showControls();
   }

   public VideoCompletionListener(StatusPreviewAdapter.VideoHolder holder) {
      this.holder = holder;
   }
}
