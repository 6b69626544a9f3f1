package app.listeners;

import android.view.View;

import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;

/**
 * Back button: same behaviour as pressing system back.
 */
public final class ThemeSelectorBackButtonListener implements View.OnClickListener
{
    private final ThemeSelectorActivity activity;

    public ThemeSelectorBackButtonListener(ThemeSelectorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
