/*
 * Saves the theme choice by joining baseIndex and shadeIndex into a code, for example 1 and 7 into
 * "17". It returns that code under "theme_selector_result" with RESULT_OK only when it differs
 * from themeCode, then leaves through onBackPressed.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;

public final class ThemeSelectorSaveListener implements View.OnClickListener
{
    private final ThemeSelectorActivity activity;

    public ThemeSelectorSaveListener(ThemeSelectorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        final String finalTheme = String.valueOf(activity.baseIndex).trim() + String.valueOf(activity.shadeIndex).trim();
        // An unchanged choice sets no result here.
        if (!finalTheme.equals(activity.themeCode))
        {
            final Intent returnIntent = new Intent();
            returnIntent.putExtra("theme_selector_result", finalTheme);
            activity.setResult(Activity.RESULT_OK, returnIntent);
        }
        activity.onBackPressed();
    }
}
