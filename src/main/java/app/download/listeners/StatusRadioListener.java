/*
 * Handles the status saver's radio group. It maps the checked button to an index from 0 to 2 in
 * the fragment's view model, saves and applies that index, then rebuilds the three section titles
 * and item lists and redraws the adapter.
 */
package app.download.listeners;

import android.widget.RadioGroup;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;

public final class StatusRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final StatusSaverFragment fragment;

    public StatusRadioListener(StatusSaverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        StatusSaverFragment fragment = this.fragment;
        // An id that matches none of the three buttons leaves selectedIndex unchanged, and that
        // unchanged value is still saved and applied again.
        if (checkedId == R.id.statusSaverFragment_radio1) {
            fragment.viewModel.selectedIndex = 0;
        } else if (checkedId == R.id.statusSaverFragment_radio2) {
            fragment.viewModel.selectedIndex = 1;
        } else if (checkedId == R.id.statusSaverFragment_radio3) {
            fragment.viewModel.selectedIndex = 2;
        }
        // The index is stored through savePreference before applyOption runs with it, so the
        // stored choice matches what is applied.
        fragment.savePreference(2, fragment.viewModel.selectedIndex);
        fragment.applyOption(fragment.viewModel.selectedIndex);
        // Both lists are cleared and refilled in the same order, so titles.get(i) labels
        // sectionItems.get(i).
        fragment.sectionItems.clear();
        fragment.titles.clear();
        fragment.titles.add(fragment.getString(R.string.new_today));
        fragment.titles.add(fragment.getString(R.string.saved_images));
        fragment.titles.add(fragment.getString(R.string.saved_videos));
        // The section lists are read from the view model after applyOption has run.
        fragment.sectionItems.add(fragment.viewModel.todayStatuses);
        fragment.sectionItems.add(fragment.viewModel.savedImages);
        fragment.sectionItems.add(fragment.viewModel.savedVideos);
        fragment.adapter.notifyDataSetChanged();
    }
}
