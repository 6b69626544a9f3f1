/*
 * Scales and fades the home header container as the app bar scrolls; each offset change recomputes
 * both values from the collapse fraction.
 */
package app.home.listeners;

import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarScrollListener implements AppBarLayout.OnOffsetChangedListener {
    public final LinearLayoutCompat container;

    public AppBarScrollListener(LinearLayoutCompat container) {
        this.container = container;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        ViewGroup container = this.container;
        float offsetValue = offset;
        // Fade and shrink the header as the app bar collapses
        float alpha = 1.0F - Math.abs(offsetValue / appBarLayout.getTotalScrollRange()) / 2.0F;
        float scale = 1.0F - Math.abs(offsetValue / appBarLayout.getTotalScrollRange()) / 5.0F;
        container.setAlpha(alpha);
        container.setScaleX(scale);
        container.setScaleY(scale);
    }
}
