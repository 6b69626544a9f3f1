/*
 * Home menu click listener that reports an icon credits tap to the host, then dismisses the menu;
 * requireNonNull throws when there is no dialog.
 */
package app.statussaver.dialogs;

import android.view.View;

import java.util.Objects;

public final class IconCreditsClickListener implements View.OnClickListener {
    public final HomeMenuDialogFragment fragment;

    public IconCreditsClickListener(HomeMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.callback.onIconCreditsClicked();
        Objects.requireNonNull(fragment.getDialog()).dismiss();
    }
}
