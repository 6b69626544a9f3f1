/*
 * Forwards a click on any view to the given text view by calling its click listener directly, so
 * both views run the same action.
 */
package app.main.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextClickDelegate implements View.OnClickListener {
    public final AppCompatTextView text;

    public TextClickDelegate(AppCompatTextView text) {
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.text.callOnClick();
    }
}
