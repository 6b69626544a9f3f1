/*
 * A click handler for the status saver screen's back button; it forwards the click to the
 * fragment's listener as a navigateBack call.
 */
package app.download.listeners;

import android.view.View;

import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;

public final class SectionsBackClickListener implements View.OnClickListener {
    public final StatusSaverFragment fragment;

    public SectionsBackClickListener(StatusSaverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.navigateBack();
    }
}
