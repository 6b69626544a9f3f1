package app.listeners;

import android.view.View;

import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;

/**
 * Tap on the frame around the dialog: same behaviour as pressing system back.
 */
public final class ThemeSelectorFrameClickListener implements View.OnClickListener
{
    private final ThemeSelectorActivity activity;

    public ThemeSelectorFrameClickListener(ThemeSelectorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Uses the same back path as the cancel button, so both ways out of the dialog behave the
        // same.
        activity.onBackPressed();
    }
}
