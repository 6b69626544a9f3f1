/*
 * Passes the status action dialog's directory, file and current WhatsApp type to onSetAsFile, then
 * dismisses the dialog.
 */
package app.statussaver.dialogs;

import android.view.View;

public final class SetAsFileClickListener implements View.OnClickListener {
    public final StatusSaverActionDialog fragment;

    public SetAsFileClickListener(StatusSaverActionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StatusSaverActionDialog statusSaverActionDialog = this.fragment;
        statusSaverActionDialog.actionListener.onSetAsFile(statusSaverActionDialog.directoryPath, statusSaverActionDialog.fileInQuestion, statusSaverActionDialog.currentWhatsAppType);
        statusSaverActionDialog.dismiss();
    }
}
