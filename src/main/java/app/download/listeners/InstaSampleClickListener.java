/*
 * On click, opens InstaPostSelectionDialog for a fixed list of three post codes. The dialog is
 * shown through the fragment's child fragment manager and tagged with its simple class name, as
 * ClipboardCheckRunnable does for codes taken from the clipboard.
 */
package app.download.listeners;

import android.view.View;

import app.statussaver.dialogs.InstaPostSelectionDialog;

import java.util.ArrayList;

import messenger.message.video.messenger.toolkitFragment.InstaDownloaderFragment;

public final class InstaSampleClickListener implements View.OnClickListener {
    public final InstaDownloaderFragment fragment;

    public InstaSampleClickListener(InstaDownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> postCodes = new ArrayList<>();
        postCodes.add("CJI0RFuh01g");
        postCodes.add("CJFCv_OlkLU");
        postCodes.add("CJGQ8SxhLXc");
        new InstaPostSelectionDialog(postCodes, fragment).show(fragment.getChildFragmentManager(),
                InstaPostSelectionDialog.class.getSimpleName());
    }
}
