/*
 * Turns the app bar's vertical offset into state 1 (offset 0), 0 (the offset's size reaches the
 * total scroll range, e.g. -300 with a range of 300) or 2 (anything else). onStateChanged runs
 * only when the new state differs from the stored one, so repeated offsets in the same state
 * report nothing.
 */
package app.timer.apps;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    // 0 = collapsed, 1 = expanded, 2 = in between
    public int state = 2;

    public abstract void onStateChanged(AppBarLayout appBarLayout, int state);

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int newState;
        if (verticalOffset == 0) {
            if (this.state != 1) {
                onStateChanged(appBarLayout, 1);
            }
            newState = 1;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (this.state != 0) {
                onStateChanged(appBarLayout, 0);
            }
            newState = 0;
        } else {
            if (this.state != 2) {
                onStateChanged(appBarLayout, 2);
            }
            newState = 2;
        }
        this.state = newState;
    }
}
