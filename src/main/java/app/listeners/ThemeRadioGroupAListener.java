/*
 * Maps the five buttons of one shade radio group to shadeIndex 0 to 4 and clears the RadioGroup
 * given at construction, so it can share one selection with ThemeRadioGroupBListener, which covers
 * shades 5 to 9. The activity's isActive flag keeps it from reacting to the check changes that
 * clearing raises.
 */
package app.listeners;

import android.widget.RadioGroup;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;

public final class ThemeRadioGroupAListener implements RadioGroup.OnCheckedChangeListener
{
    private final ThemeSelectorActivity activity;
    private final RadioGroup radioGroup;

    public ThemeRadioGroupAListener(ThemeSelectorActivity activity, RadioGroup radioGroup)
    {
        this.activity = activity;
        this.radioGroup = radioGroup;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (checkedId != -1 && activity.isActive)
        {
            // Dropped before clearCheck, whose callbacks report -1 or find isActive false, and so
            // leave shadeIndex alone.
            activity.isActive = false;
            radioGroup.clearCheck();
            switch (checkedId)
            {
            case R.id.atvhrb0:
                activity.shadeIndex = 0;
                break;
            case R.id.atvhrb1:
                activity.shadeIndex = 1;
                break;
            case R.id.atvhrb2:
                activity.shadeIndex = 2;
                break;
            case R.id.atvhrb3:
                activity.shadeIndex = 3;
                break;
            case R.id.atvhrb4:
                activity.shadeIndex = 4;
                break;
            }
        }
        // Set back on every call, including ones the guard skipped, so the flag is true again once
        // any callback returns.
        activity.isActive = true;
    }
}
