/*
 * Records the light or dark base picked in the theme selector into baseIndex, which
 * ThemeSelectorSaveListener later puts first in the theme code.
 */
package app.listeners;

import android.widget.RadioGroup;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;

public final class ThemeBaseRadioListener implements RadioGroup.OnCheckedChangeListener
{
    private final ThemeSelectorActivity activity;

    public ThemeBaseRadioListener(ThemeSelectorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        int baseValue;
        switch (checkedId)
        {
        case R.id.theme_selector_activity_base_light:
            baseValue = ThemeSelectorActivity.LIGHT_BASE;
            break;
        case R.id.theme_selector_activity_base_dark:
            baseValue = 1;
            break;
        // Any other id, such as -1 when the group is cleared, returns early and keeps the previous
        // baseIndex.
        default:
            return;
        }
        activity.baseIndex = baseValue;
    }
}
