/*
 * Swaps a text view between the insta_saver and coming_soon strings on each click. The coming_soon
 * text, or any other text, becomes insta_saver. A null text leaves the view unchanged, and nothing
 * besides the label is changed.
 */
package app.home.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.uiFragment.HomeFragment;

public final class ToggleTextClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final AppCompatTextView textView;

    public ToggleTextClickListener(HomeFragment fragment, AppCompatTextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        AppCompatTextView textView = this.textView;
        if (textView.getText() != null) {
            // The text is compared with the current insta_saver string, so only an exact match
            // switches it to coming_soon.
            textView.setText(textView.getText().equals(fragment.getString(R.string.insta_saver)) ? fragment.getString(R.string.coming_soon)
                    : fragment.getString(R.string.insta_saver));
        }
    }
}
