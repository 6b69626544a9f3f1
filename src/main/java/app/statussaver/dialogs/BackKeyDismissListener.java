package app.statussaver.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public static final BackKeyDismissListener INSTANCE = new BackKeyDismissListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int defaultValue = InstaPostSelectionDialog.DEFAULT_VALUE;
        return i == KeyEvent.KEYCODE_BACK;
    }
}
