/*
 * Filters the app timer's app picker list as the search text changes, and shows the erase button
 * while the field holds text.
 */
package app.status.actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

public class SearchTextWatcher implements TextWatcher {
    public final AppTimerActivity activity;

    public SearchTextWatcher(AppTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The list is looked up on first need and kept on the activity for later calls.
        if (activity.appPickerList == null) {
            activity.appPickerList = (RecyclerView) activity.findViewById(R.id.app_timer_activity_new_apps_recyclerView);
        }
        int visibility = activity.appPickerList.getVisibility();
        // Text typed while the list is not visible is not filtered. Leading and trailing spaces
        // are removed before filtering.
        if (visibility == View.VISIBLE)
            activity.appPickerAdapter.filter.filter(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE keeps the button's space in the layout, so the field does not shift when the
        // button appears.
        activity.eraseButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
