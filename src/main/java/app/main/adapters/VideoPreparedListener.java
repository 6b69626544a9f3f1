/*
 * Once a preview video's player is prepared, installs an info listener on it, so that rendering
 * start can swap the thumbnail for the video.
 */
package app.main.adapters;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
   public final StatusPreviewAdapter.VideoHolder holder;

   @Override
   public final void onPrepared(MediaPlayer player) {
      MediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this.holder);
      player.setOnInfoListener(infoListener);
   }

   public VideoPreparedListener(StatusPreviewAdapter.VideoHolder holder) {
      this.holder = holder;
   }
}
