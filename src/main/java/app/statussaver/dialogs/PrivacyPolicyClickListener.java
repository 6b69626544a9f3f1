/*
 * Home menu click listener that reports a privacy policy tap to the host, then dismisses the menu;
 * requireNonNull throws when there is no dialog.
 */
package app.statussaver.dialogs;

import android.view.View;

import java.util.Objects;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final HomeMenuDialogFragment fragment;

    public PrivacyPolicyClickListener(HomeMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.callback.onPrivacyPolicyClicked();
        Objects.requireNonNull(fragment.getDialog()).dismiss();
    }
}
