/*
 * Radio group listener for the app timer picker: each checked button narrows appPickerAdapter to
 * one category, and four of them also warn by toast that apps may report the undefined category.
 * Every change then clears any typed search text.
 */
package app.status.actions;

import android.content.pm.ApplicationInfo;
import android.widget.RadioGroup;
import android.widget.Toast;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

public final class AppTimerRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final AppTimerActivity activity;
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Category values follow ApplicationInfo.CATEGORY_* (game 0, social 4, news 5, productivity 7, undefined -1)
        switch (checkedId) {
            case R.id.app_timer_activity_radio_btn_1:
                // -2 is passed for the first button, a value outside the category list above.
                activity.appPickerAdapter.filterByCategory(-2);
                break;
            case R.id.app_timer_activity_radio_btn_2:
                activity.appPickerAdapter.filterByCategory(ApplicationInfo.CATEGORY_SOCIAL);
                Toast.makeText(activity, "Some SOCIAL Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.app_timer_activity_radio_btn_3:
                activity.appPickerAdapter.filterByCategory(ApplicationInfo.CATEGORY_GAME);
                Toast.makeText(activity, "Some GAMES may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.app_timer_activity_radio_btn_4:
                activity.appPickerAdapter.filterByCategory(ApplicationInfo.CATEGORY_PRODUCTIVITY);
                Toast.makeText(activity, "Some PRODUCTIVITY Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.app_timer_activity_radio_btn_5:
                activity.appPickerAdapter.filterByCategory(ApplicationInfo.CATEGORY_NEWS);
                Toast.makeText(activity, "Some NEWS Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.app_timer_activity_radio_btn_6:
                activity.appPickerAdapter.filterByCategory(ApplicationInfo.CATEGORY_UNDEFINED);
                break;
            // An unknown id leaves the filter as it was but still reaches the search reset below.
            default:
                break;
        }
        // If getText returns null, nothing is reset.
        if (activity.searchEditText.getText() != null) {
            // Text is cleared and focus dropped unless it equals the search_an_app string and is
            // non-empty; for example, typed "maps" is cleared, while text equal to that string
            // stays.
            if (!activity.searchEditText.getText().toString().equals(activity.getString(R.string.search_an_app)) || activity.searchEditText.getText().toString().equals("")) {
                activity.searchEditText.getText().clear();
                activity.searchEditText.clearFocus();
            }
        }
    }

    public AppTimerRadioListener(AppTimerActivity activity) {
        this.activity = activity;
    }
}
