/*
 * Click listener for the post picker's close button; it dismisses the dialog without saving
 * anything.
 */
package app.statussaver.dialogs;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final InstaPostSelectionDialog fragment;

    public CloseClickListener(InstaPostSelectionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
    }
}
