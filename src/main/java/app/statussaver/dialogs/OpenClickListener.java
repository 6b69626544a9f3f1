package app.statussaver.dialogs;

import android.view.View;

public final class OpenClickListener implements View.OnClickListener {
    public final StatusSaverActionDialog fragment;

    public OpenClickListener(StatusSaverActionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StatusSaverActionDialog statusSaverActionDialog = this.fragment;
        statusSaverActionDialog.actionListener.openStatus(statusSaverActionDialog.filePath, statusSaverActionDialog.directoryPath);
        statusSaverActionDialog.u0();
    }
}
