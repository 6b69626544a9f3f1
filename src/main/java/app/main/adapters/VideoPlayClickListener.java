/*
 * Starts playback of the holder's video when its thumbnail is tapped; a video that is already
 * playing is left as it is.
 */
package app.main.adapters;

import android.view.View;

public final class VideoPlayClickListener implements View.OnClickListener {
   public final StatusPreviewAdapter.VideoHolder holder;

   @Override
   public final void onClick(View view) {
      this.holder.startPlayback();
   }

   public VideoPlayClickListener(StatusPreviewAdapter.VideoHolder holder) {
      this.holder = holder;
   }
}
