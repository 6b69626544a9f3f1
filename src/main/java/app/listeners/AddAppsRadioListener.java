/*
 * Applies the category picked in the add-apps radio group to addAppsAdapter, and for the four
 * named categories warns by toast that some of their apps are filed as undefined. After each
 * change it clears a typed search query and scrolls addListView back to the top, so the new result
 * is seen from its first item.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.widget.RadioGroup;
import android.widget.Toast;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.miscActivities.AddAppsActivity;

public final class AddAppsRadioListener implements RadioGroup.OnCheckedChangeListener
{
    private final AddAppsActivity activity;

    public AddAppsRadioListener(AddAppsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Silences lint's check that filterByCategory only receives ApplicationInfo category
     * constants, which the -2 below is not.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
        case R.id.add_app_activity_radio_btn_1:
            // -2 lies outside the ApplicationInfo categories
            activity.addAppsAdapter.filterByCategory(-2);
            break;
        case R.id.add_app_activity_radio_btn_2:
            activity.addAppsAdapter.filterByCategory(ApplicationInfo.CATEGORY_SOCIAL);
            Toast.makeText(activity, "Some SOCIAL Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
            break;
        case R.id.add_app_activity_radio_btn_3:
            activity.addAppsAdapter.filterByCategory(ApplicationInfo.CATEGORY_GAME);
            Toast.makeText(activity, "Some GAMES may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
            break;
        case R.id.add_app_activity_radio_btn_4:
            activity.addAppsAdapter.filterByCategory(ApplicationInfo.CATEGORY_PRODUCTIVITY);
            Toast.makeText(activity, "Some PRODUCTIVITY Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
            break;
        case R.id.add_app_activity_radio_btn_5:
            activity.addAppsAdapter.filterByCategory(ApplicationInfo.CATEGORY_NEWS);
            Toast.makeText(activity, "Some NEWS Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
            break;
        case R.id.add_app_activity_radio_btn_6:
            activity.addAppsAdapter.filterByCategory(ApplicationInfo.CATEGORY_UNDEFINED);
            break;
        }
        // Clears the box when it holds anything other than the search_an_app string: for example
        // "cam" is cleared, while text equal to that string is left in place.
        if (activity.searchInput.getText() != null && (!activity.searchInput.getText()
                .toString()
                .equals(activity.getString(R.string.search_an_app)) || activity.searchInput.getText()
                .toString()
                .equals("")))
        {
            activity.searchInput.getText().clear();
            activity.searchInput.clearFocus();
        }
        // Runs for every checked id, including one that matches no case, where the filter stays as
        // it was.
        activity.addListView.scrollToPosition(0);

    }
}
