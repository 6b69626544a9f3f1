package app.main;

import d.a.b;

import messenger.message.video.messenger.MainActivity;

/**
 * Back-press callback that hands every back press to the activity while enabled.
 */
public class BackPressCallback extends b {
    public final MainActivity activity;

    public BackPressCallback(MainActivity mainActivity, boolean enabled) {
        super(enabled);
        this.activity = mainActivity;
    }

    @Override
    public void a() {
        this.activity.onBackClicked();
    }
}
