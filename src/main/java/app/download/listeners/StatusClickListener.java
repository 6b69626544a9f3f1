package app.download.listeners;

import android.view.View;

import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;

/**
 * Click handler that sends the saver fragment's host back one step.
 */
public final class StatusClickListener implements View.OnClickListener {
    public final StatusSaverFragment fragment;

    public StatusClickListener(StatusSaverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.navigateBack();
    }
}
