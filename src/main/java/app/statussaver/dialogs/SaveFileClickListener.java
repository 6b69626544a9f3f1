/*
 * Forwards the dialog's directoryPath and fileInQuestion to its actionListener's onSaveFile, then
 * dismisses the dialog.
 */
package app.statussaver.dialogs;

import android.view.View;

public final class SaveFileClickListener implements View.OnClickListener {
    public final StatusSaverActionDialog fragment;

    public SaveFileClickListener(StatusSaverActionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StatusSaverActionDialog statusSaverActionDialog = this.fragment;
        // MainActivity's onSaveFile copies the file into directoryPath and reloads the saved
        // sections.
        statusSaverActionDialog.actionListener.onSaveFile(statusSaverActionDialog.directoryPath, statusSaverActionDialog.fileInQuestion);
        statusSaverActionDialog.dismiss();
    }
}
