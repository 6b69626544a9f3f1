/*
 * Saves a section's horizontal scroll position each time scrolling comes to rest, so the section
 * can be put back where it was when it is bound again. The layout manager state goes into the
 * StatusSaverFragment's savedState bundle, under the key that recyclerStateKeys holds for the
 * section's adapter position.
 */
package app.main.adapters;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;

public class SavedPositionScrollListener extends RecyclerView.OnScrollListener {

    public final StatusSectionAdapter.SectionHolder holder;
    public    SavedPositionScrollListener(StatusSectionAdapter.SectionHolder holder){
        this.holder=holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState){

        // Saving only when idle stores the final resting position rather than writing on every
        // frame. Without a layout manager there is nothing to save.
        if (newState == RecyclerView.SCROLL_STATE_IDLE  && recyclerView.getLayoutManager()!=null ) {
            int sectionPos = holder.getAdapterPosition();
            Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
            StatusSaverFragment fragment = (StatusSaverFragment) holder.host;
            List<String> keys = StatusSaverFragment.recyclerStateKeys;
            // When the slot for this section holds a null key, nothing is stored.
            if (keys.get(sectionPos) != null) {
                fragment.savedState.putParcelable(keys.get(sectionPos), state);
            }
        }


    }

}
