/*
 * Runnable wrapper around stopCurrentVideo, letting the stop be posted to a handler or view and
 * run later.
 */
package app.status.actions;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

public final class StopVideoRunnable implements Runnable {
    public final StatusPreviewActivity activity;
    @Override
    public final void run() {
        activity.stopCurrentVideo();
    }

    public StopVideoRunnable(StatusPreviewActivity activity) {
        this.activity = activity;
    }
}
