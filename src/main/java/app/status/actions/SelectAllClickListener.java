/*
 * Applies the select-all checkbox to the fragment of the status saver page currently shown.
 */
package app.status.actions;

import android.view.View;

import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public final class SelectAllClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    public SelectAllClickListener(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox state is read at click time, so checking selects every item of the page and
        // unchecking clears them.
        boolean isChecked = activity.selectAllCheckBox.isChecked();

        if (activity.viewPager != null) {
            // Page 0 is photos, 1 is videos and 2 is saved. Any other page, a missing pager or a
            // missing fragment does nothing.
            switch (activity.viewPager.getCurrentItem()) {
                case 0:
                    if (activity.photosFragment != null) {
                        activity.photosFragment.setAllSelected(isChecked);
                    }
                    break;

                case 1:
                    if (activity.videosFragment != null) {
                        activity.videosFragment.setAllSelected(isChecked);
                    }
                    break;

                case 2:
                    if (activity.savedFragment != null) {
                        activity.savedFragment.setAllSelected(isChecked);
                    }
                    break;
            }
        }
    }
}
