package app.status.actions;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Posted task that makes the preview activity stop the video currently playing.
 */
public final class StatusPreviewRefreshRunnable implements Runnable {
    public final StatusPreviewActivity activity;
    @Override
    public final void run() {
        activity.stopCurrentVideo();
    }

    public StatusPreviewRefreshRunnable(StatusPreviewActivity activity) {
        this.activity = activity;
    }
}
