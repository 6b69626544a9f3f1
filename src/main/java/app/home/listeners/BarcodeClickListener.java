/*
 * A click handler that asks the home fragment's listener to open BarcodeScannerActivity; it keeps
 * only the fragment it was built with.
 */
package app.home.listeners;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;
import messenger.message.video.messenger.uiFragment.HomeFragment;

public final class BarcodeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public BarcodeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.openActivity(BarcodeScannerActivity.class);
    }
}
