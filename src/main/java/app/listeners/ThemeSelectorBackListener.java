package app.listeners;

import android.view.View;

import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;

/**
 * Back arrow: leaves without setting a result unless one was set earlier.
 */
public final class ThemeSelectorBackListener implements View.OnClickListener
{
    private final ThemeSelectorActivity activity;

    public ThemeSelectorBackListener(ThemeSelectorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
