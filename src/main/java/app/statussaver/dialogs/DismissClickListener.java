/*
 * Click listener that cancels the WhatsApp selector dialog without reporting any choice.
 */
package app.statussaver.dialogs;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final WhatsAppSelectorDialog fragment;

    public DismissClickListener(WhatsAppSelectorDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dialog.cancel();
    }
}
