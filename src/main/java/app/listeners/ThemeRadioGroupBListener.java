/*
 * Counterpart of ThemeRadioGroupAListener for the second shade group: its five buttons set
 * shadeIndex 5 to 9, and checking one clears the RadioGroup passed in, guarded by the shared
 * isActive flag. Together the two listeners give shadeIndex one value from 0 to 9, the second
 * digit of the saved theme code.
 */
package app.listeners;

import android.widget.RadioGroup;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;

public final class ThemeRadioGroupBListener implements RadioGroup.OnCheckedChangeListener
{
    private final RadioGroup radioGroup;
    private final ThemeSelectorActivity activity;

    public ThemeRadioGroupBListener(ThemeSelectorActivity activity, RadioGroup radioGroup)
    {
        this.activity = activity;
        this.radioGroup = radioGroup;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (checkedId != -1 && activity.isActive)
        {
            // Cleared first so a callback raised inside clearCheck does not change shadeIndex.
            activity.isActive = false;
            radioGroup.clearCheck();
            switch (checkedId)
            {
            case R.id.atvhrb5:
                activity.shadeIndex = 5;
                break;
            case R.id.atvhrb6:
                activity.shadeIndex = 6;
                break;
            case R.id.atvhrb7:
                activity.shadeIndex = 7;
                break;
            case R.id.atvhrb8:
                activity.shadeIndex = 8;
                break;
            case R.id.atvhrb9:
                activity.shadeIndex = 9;
                break;
            }
        }
        // Restored on every call, so a skipped or nested callback never leaves the flag false.
        activity.isActive = true;
    }
}
