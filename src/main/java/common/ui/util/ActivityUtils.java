package common.ui.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Window set-up shared by the activities, called between super.onCreate and setContentView.
 */
public final class ActivityUtils {

    /**
     * Static helpers only; no instances.
     */
    private ActivityUtils() {
    }

    // The screens exclude views from the window's enter transition, so activity transitions are on.
    public static void prepareActivity(Activity activity) {
        // requestFeature throws once content has been set, so this call must come before
        // setContentView.
        activity.getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
    }

    // Dialog screens fill the window and take the given window animation style (0 = none).
    public static void applyWindowStyle(Activity activity, int animationStyle) {
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.getWindow().setWindowAnimations(animationStyle);
    }
}
