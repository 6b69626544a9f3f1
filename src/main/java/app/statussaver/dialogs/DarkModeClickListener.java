package app.statussaver.dialogs;

import android.app.Dialog;
import android.view.View;

import java.util.Objects;

public final class DarkModeClickListener implements View.OnClickListener {
    public final HomeMenuDialogFragment fragment;

    public DarkModeClickListener(HomeMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeMenuDialogFragment homeMenuDialogFragment = this.fragment;
        homeMenuDialogFragment.callback.onDarkModeClicked();
        ((Dialog) Objects.requireNonNull(homeMenuDialogFragment.getDialog())).dismiss();
    }
}
