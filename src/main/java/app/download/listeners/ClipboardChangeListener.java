/*
 * A shared clipboard-change callback whose handler does nothing; callers remove and re-add this
 * same INSTANCE object.
 */
package app.download.listeners;

import android.content.ClipboardManager;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public static final ClipboardChangeListener INSTANCE = new ClipboardChangeListener();

    @Override
    public final void onPrimaryClipChanged() {
    }
}
