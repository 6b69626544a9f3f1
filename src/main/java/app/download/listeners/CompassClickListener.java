/*
 * A click handler that asks the compass fragment's navigation listener to go back; it keeps only
 * the fragment it was built with.
 */
package app.download.listeners;

import android.view.View;

import messenger.message.video.messenger.toolkitFragment.CompassFragment;

public final class CompassClickListener implements View.OnClickListener {
    public final CompassFragment fragment;

    public CompassClickListener(CompassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.navigateBack();
    }
}
