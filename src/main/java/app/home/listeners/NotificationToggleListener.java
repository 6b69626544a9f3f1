/*
 * Toggles the notifier service from a text label. On click, it tells the home fragment's listener
 * the label's current state, then flips the label between the on and off strings. A null text does
 * nothing.
 */
package app.home.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.uiFragment.HomeFragment;

public final class NotificationToggleListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final AppCompatTextView toggleText;

    public NotificationToggleListener(HomeFragment fragment, AppCompatTextView toggleText) {
        this.fragment = fragment;
        this.toggleText = toggleText;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        AppCompatTextView toggleText = this.toggleText;
        if (toggleText.getText() != null) {
            // The listener receives true when the label reads the on string before it is flipped.
            // For example, a label showing on sends true and then becomes off.
            fragment.listener.onNotifierToggled(toggleText.getText().equals(fragment.getString(R.string.notifire_service_on)));
            // Any text other than the on string, including an unexpected one, becomes the on
            // string.
            toggleText.setText(toggleText.getText().equals(fragment.getString(R.string.notifire_service_on))
                    ? fragment.getString(R.string.notifire_service_off)
                    : fragment.getString(R.string.notifire_service_on));
        }
    }
}
