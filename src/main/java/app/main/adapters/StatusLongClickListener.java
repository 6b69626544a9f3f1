/*
 * Opens the action dialog for a status thumbnail on long press. Two positions find the file: the
 * section holder's position picks the fragment's section list, and the thumbnail's position picks
 * the entry inside it. The dialog also receives the saved folder for the selected index, the index
 * itself, and whether the section is any section other than the first. The listener must be a
 * SectionHolder whose host is a StatusSaverFragment.
 */
package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;
import app.statussaver.dialogs.StatusSaverActionDialog;
import app.main.common.core.viewmodel.StatusFileSet;

public final class StatusLongClickListener implements View.OnLongClickListener {
    public final StatusSectionAdapter.HorizontalListAdapter.ImageHolder holder;
    public final StatusSectionAdapter.HorizontalListAdapter.ItemHost listener;

    public StatusLongClickListener(StatusSectionAdapter.HorizontalListAdapter.ImageHolder holder, StatusSectionAdapter.HorizontalListAdapter.ItemHost listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int itemPos = holder.getAdapterPosition();
        StatusSectionAdapter.SectionHolder sectionHolder = (StatusSectionAdapter.SectionHolder) this.listener;
        int sectionPos = sectionHolder.getAdapterPosition();
        StatusSaverFragment fragment = (StatusSaverFragment) sectionHolder.host;
        StatusFileSet fileSet = fragment.viewModel;
        new StatusSaverActionDialog(fragment.sectionItems.get(sectionPos).get(itemPos),
                fileSet.paths.getSavedFolderPath(fileSet.selectedIndex), fragment.viewModel.selectedIndex, sectionPos != 0)
                .show(fragment.getParentFragmentManager(), StatusSaverActionDialog.class.getSimpleName());
        // Returning true consumes the long press, so the card's click listener does not also fire
        // when the finger lifts.
        return true;
    }
}
