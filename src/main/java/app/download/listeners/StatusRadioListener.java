package app.download.listeners;

import android.widget.RadioGroup;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;

/**
 * Maps the checked radio button to an option from 0 to 2, saves it, and rebuilds the three pager
 * pages.
 */
public final class StatusRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final StatusSaverFragment fragment;

    public StatusRadioListener(StatusSaverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        StatusSaverFragment fragment = this.fragment;
        // An unknown id leaves the previous option in place, and that option is still saved and
        // applied.
        if (checkedId == R.id.statusSaverFragment_radio1) {
            fragment.statusModel.selectedOption = 0;
        } else if (checkedId == R.id.statusSaverFragment_radio2) {
            fragment.statusModel.selectedOption = 1;
        } else if (checkedId == R.id.statusSaverFragment_radio3) {
            fragment.statusModel.selectedOption = 2;
        }
        // Saved under key 2 before the option is applied.
        fragment.savePreference(2, fragment.statusModel.selectedOption);
        fragment.applyOption(fragment.statusModel.selectedOption);
        // Titles and items are rebuilt in the same order so that index i of each matches the same
        // page.
        fragment.pageItems.clear();
        fragment.pageTitles.clear();
        fragment.pageTitles.add(fragment.u(R.string.new_today));
        fragment.pageTitles.add(fragment.u(R.string.saved_images));
        fragment.pageTitles.add(fragment.u(R.string.saved_videos));
        fragment.pageItems.add(fragment.statusModel.todayStatuses);
        fragment.pageItems.add(fragment.statusModel.savedImages);
        fragment.pageItems.add(fragment.statusModel.savedVideos);
        // Notifies the adapter only after both lists are complete.
        fragment.pagerAdapter.b_3.b();
    }
}
