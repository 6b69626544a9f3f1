package app.main;

import android.view.View;

import d.h.j.k_2;
import d.h.j.m;
import d.h.j.v;

import java.util.Objects;

import messenger.message.video.messenger.MainActivity;

public final class InsetsListener implements k_2 {
    public InsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final v a(View view, v insets) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // The status bar height is recorded before the insets are passed on to the view's default
        // handling.
        activity.statusBarHeight = insets.e();
        return m.h(view, insets);
    }
}
