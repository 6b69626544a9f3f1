package app.listeners;

import android.view.View;

import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;

/**
 * Cancel: leaves without setting a result unless one was set earlier.
 */
public final class ThemeSelectorCancelListener implements View.OnClickListener
{
    private final ThemeSelectorActivity activity;

    public ThemeSelectorCancelListener(ThemeSelectorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Goes through onBackPressed, so this behaves exactly like pressing system back.
        activity.onBackPressed();
    }
}
