/*
 * Keeps the add-apps list and erase button in step with the search box: while addListView is
 * shown, each edit is trimmed and handed to addAppsAdapter's filter, and the erase button is
 * visible only while the box holds text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import messenger.message.video.messenger.miscActivities.AddAppsActivity;

public class AddAppsSearchWatcher implements TextWatcher
{
    private final AddAppsActivity activity;

    public AddAppsSearchWatcher(AddAppsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (activity.addListView.getVisibility() == View.VISIBLE)
        {
            // Trimmed, so "  cam " filters the same as "cam".
            activity.addAppsAdapter.filter.filter(s.toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (s.length() > 0)
        {
            activity.eraseButton.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.eraseButton.setVisibility(View.INVISIBLE);
        }
    }
}
