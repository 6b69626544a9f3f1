/*
 * Reads the primary clip when run, pulls Instagram post codes from up to seven clip items, and
 * appends any new ones to the fragment's postModel.postCodes list. If codes were added, it opens
 * InstaPostSelectionDialog with just those codes, newest first, through the fragment's child
 * fragment manager. It then re-registers the shared ClipboardChangeListener. Because
 * requireActivity() throws when the fragment has no activity, run() must only happen while the
 * fragment is attached.
 */
package app.download.listeners;

import android.content.ClipboardManager;
import android.content.Context;

import app.statussaver.dialogs.InstaPostSelectionDialog;

import java.util.ArrayList;

import messenger.message.video.messenger.toolkitFragment.InstaDownloaderFragment;

public final class ClipboardCheckRunnable implements Runnable {
    public final InstaDownloaderFragment fragment;

    public ClipboardCheckRunnable(InstaDownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ClipboardManager clipboard = (ClipboardManager) fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Codes are only ever appended, so the size before scanning marks where the new codes
        // begin.
        int previousSize = fragment.postModel.postCodes.size();
        // Collect the codes of Instagram post links found in the first clipboard items
        for (int i = 0; clipboard.getPrimaryClip() != null
                && i < Math.min(7, clipboard.getPrimaryClip().getItemCount()); i++) {
            if (clipboard.getPrimaryClip().getItemAt(i).getText() != null && clipboard.getPrimaryClip()
                    .getItemAt(i).getText().toString().contains("https://www.instagram.com/p/")) {
                String code = clipboard.getPrimaryClip().getItemAt(i).getText().toString()
                        .replace("https://www.instagram.com/p/", "").split("/")[0];
                // Codes already in the list, from this clip or from earlier runs, are skipped so
                // each code is kept once.
                if (!fragment.postModel.postCodes.contains(code)) {
                    fragment.postModel.postCodes.add(code);
                }
            }
        }
        if (previousSize < fragment.postModel.postCodes.size()) {
            // Newly added codes, newest first
            ArrayList<String> newCodes = new ArrayList<>();
            // Walks backwards from the last index down to previousSize; for example, a size of 2
            // before and 5 after collects indices 4, 3 and 2.
            for (int index = fragment.postModel.postCodes.size() - 1; index > previousSize - 1; index--) {
                newCodes.add(fragment.postModel.postCodes.get(index));
            }
            new InstaPostSelectionDialog(newCodes, fragment).show(fragment.getChildFragmentManager(),
                    InstaPostSelectionDialog.class.getSimpleName());
        }
        // The listener, which does nothing, is taken off before it is added, so each run leaves
        // one registration.
        clipboard.removePrimaryClipChangedListener(ClipboardChangeListener.INSTANCE);
        clipboard.addPrimaryClipChangedListener(ClipboardChangeListener.INSTANCE);
    }
}
