/*
 * A click handler for the Instagram downloader's back button; it forwards the click to the
 * fragment's listener as a navigateBack call.
 */
package app.download.listeners;

import android.view.View;

import messenger.message.video.messenger.toolkitFragment.InstaDownloaderFragment;

public final class InstaBackClickListener implements View.OnClickListener {
    public final InstaDownloaderFragment fragment;

    public InstaBackClickListener(InstaDownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.navigateBack();
    }
}
