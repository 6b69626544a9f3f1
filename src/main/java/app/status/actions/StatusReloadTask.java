/*
 * Runnable that rebuilds the status saver's tabs by calling setupTabs on the activity when run.
 */
package app.status.actions;

import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public final class StatusReloadTask implements Runnable {
    public final StatusSaverActivity activity;

    public StatusReloadTask(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setupTabs();
    }
}
