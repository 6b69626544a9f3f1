/*
 * Routes system back presses to the main activity's onBackClicked while this callback is enabled;
 * the constructor flag sets whether it starts active.
 */
package app.main;

import androidx.activity.OnBackPressedCallback;

import messenger.message.video.messenger.MainActivity;

public class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity mainActivity, boolean enabled) {
        super(enabled);
        this.activity = mainActivity;
    }

    @Override
    public void handleOnBackPressed() {
        this.activity.onBackClicked();
    }
}
