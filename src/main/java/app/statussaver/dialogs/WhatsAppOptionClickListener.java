/*
 * Handles a tap on the option that reports choice 0 in the WhatsApp selector dialog. It decides
 * what to do from the option's current label text.
 */
package app.statussaver.dialogs;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import messenger.message.video.messenger.R;

public final class WhatsAppOptionClickListener implements View.OnClickListener {
    public final WhatsAppSelectorDialog fragment;
    public final AppCompatTextView textView;

    public WhatsAppOptionClickListener(WhatsAppSelectorDialog fragment, AppCompatTextView appCompatTextView) {
        this.fragment = fragment;
        this.textView = appCompatTextView;
    }

    @Override
    public final void onClick(View view) {
        WhatsAppSelectorDialog whatsAppSelectorDialog = this.fragment;
        AppCompatTextView appCompatTextView = this.textView;
        // An option labelled not available is only turned to the error colour, and the dialog
        // stays open.
        if (appCompatTextView.getText().equals(whatsAppSelectorDialog.getString(R.string.not_available))) {
            Context context = whatsAppSelectorDialog.requireContext();
            appCompatTextView.setTextColor(context.getColorStateList(R.color.error));
        } else if (appCompatTextView.getText().equals(whatsAppSelectorDialog.getString(R.string.currently_selected))) {
            // Tapping the option that is already chosen only relabels it; no choice is reported.
            appCompatTextView.setText(whatsAppSelectorDialog.getString(R.string.already_selected));
        } else {
            // Reports choice 0, then cancels the dialog.
            whatsAppSelectorDialog.listener.onWhatsAppSelected((byte) 0);
            whatsAppSelectorDialog.dialog.cancel();
        }
    }
}
