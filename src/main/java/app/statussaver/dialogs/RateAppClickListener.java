/*
 * Home menu click listener that reports a rate app tap to the host, then dismisses the menu;
 * requireNonNull throws when there is no dialog.
 */
package app.statussaver.dialogs;

import android.view.View;

import java.util.Objects;

public final class RateAppClickListener implements View.OnClickListener {
    public final HomeMenuDialogFragment fragment;

    public RateAppClickListener(HomeMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.callback.onRateAppClicked();
        Objects.requireNonNull(fragment.getDialog()).dismiss();
    }
}
