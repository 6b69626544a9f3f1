/*
 * Reacts to media player info events for a preview video. When the first video frame renders, it
 * fades out the thumbnail and play button so the video shows.
 */
package app.main.adapters;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
   public final StatusPreviewAdapter.VideoHolder holder;

   @Override
   public final boolean onInfo(MediaPlayer player, int what, int extra) {
      StatusPreviewAdapter.VideoHolder videoHolder = this.holder;
      boolean handled;
      if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
         videoHolder.thumbnail.setVisibility(View.GONE);
         videoHolder.thumbnail.startAnimation(videoHolder.fadeOut);
         videoHolder.playButton.setVisibility(View.GONE);
         videoHolder.playButton.startAnimation(videoHolder.fadeOut);
         handled = true;
      } else {
         // Any other info code, such as buffering, makes the thumbnail and play button visible
         // again.
         videoHolder.thumbnail.setVisibility(View.VISIBLE);
         videoHolder.playButton.setVisibility(View.VISIBLE);
         handled = false;
      }

      // Only the rendering-start event is reported as handled.
      return handled;
   }

   public VideoInfoListener(StatusPreviewAdapter.VideoHolder holder) {
      this.holder = holder;
   }
}
