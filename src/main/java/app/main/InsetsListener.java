/*
 * Records the top system window inset as the main activity's status bar height each time insets
 * are applied, then passes the insets on unchanged.
 */
package app.main;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Objects;

import messenger.message.video.messenger.MainActivity;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public InsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // The value is in pixels and is overwritten on every inset pass, so the latest pass wins.
        activity.statusBarHeight = insets.getSystemWindowInsetTop();
        // Hands the insets to the view's default handling, so recording the height does not change
        // how the view itself reacts to them.
        return ViewCompat.onApplyWindowInsets(view, insets);
    }
}
