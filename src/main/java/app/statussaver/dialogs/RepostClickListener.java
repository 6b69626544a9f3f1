/*
 * Reposts the file shown by the status action dialog. The single file is wrapped in a list, as
 * onRepostFiles expects, and passed with the dialog's directory; the dialog is then dismissed.
 */
package app.statussaver.dialogs;

import android.view.View;

import java.util.ArrayList;

public final class RepostClickListener implements View.OnClickListener {
    public final StatusSaverActionDialog fragment;

    public RepostClickListener(StatusSaverActionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StatusSaverActionDialog statusSaverActionDialog = this.fragment;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(statusSaverActionDialog.fileInQuestion);
        statusSaverActionDialog.actionListener.onRepostFiles(arrayList, statusSaverActionDialog.directoryPath);
        statusSaverActionDialog.dismiss();
    }
}
