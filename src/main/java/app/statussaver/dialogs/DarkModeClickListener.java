/*
 * Home menu click listener that tells the host about a dark mode tap, then closes the menu;
 * requireNonNull throws when there is no dialog.
 */
package app.statussaver.dialogs;

import android.view.View;

import java.util.Objects;

public final class DarkModeClickListener implements View.OnClickListener {
    public final HomeMenuDialogFragment fragment;

    public DarkModeClickListener(HomeMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.callback.onDarkModeClicked();
        Objects.requireNonNull(fragment.getDialog()).dismiss();
    }
}
