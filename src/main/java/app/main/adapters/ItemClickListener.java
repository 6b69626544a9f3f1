/*
 * Handles taps on app timer tiles. It takes the activity's activeTimers entry at the tapped row's
 * position, stores it as the selected app, and shows the timer panel with a fade-in.
 */
package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

public final class ItemClickListener implements View.OnClickListener {
    public ItemClickListener(AppTimerAdapter.AppTimerViewHolder appTimerViewHolder, AppTimerAdapter.AppTimerListener appTimerListener) {
        this.holder = appTimerViewHolder;
        this.listener = appTimerListener;
    }

    public final AppTimerAdapter.AppTimerViewHolder holder;
    public final AppTimerAdapter.AppTimerListener listener;

    @Override
    public final void onClick(View view) {
        // This index is used on activeTimers, not on the adapter's own list, so the click picks
        // the right app only while both lists keep the same order.
        int position = this.holder.getAdapterPosition();
        AppTimerActivity activity = (AppTimerActivity) this.listener;
        // Only apps that can still be launched open the timer panel
        if (activity.getPackageManager().getLaunchIntentForPackage(activity.activeTimers.get(position).packageName) != null) {
            activity.selectedApp = activity.activeTimers.get(position);
            activity.timerLayout.setVisibility(View.VISIBLE);
            // The panel is made visible before the fade-in starts, so the animation plays on a
            // shown view.
            activity.timerLayout.startAnimation(activity.fadeInAnimation);
        }
    }
}
