package app.statussaver.dialogs;

import android.app.Dialog;
import android.view.View;

import java.util.Objects;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final HomeMenuDialogFragment fragment;

    public PrivacyPolicyClickListener(HomeMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeMenuDialogFragment homeMenuDialogFragment = this.fragment;
        homeMenuDialogFragment.callback.onPrivacyPolicyClicked();
        ((Dialog) Objects.requireNonNull(homeMenuDialogFragment.getDialog())).dismiss();
    }
}
