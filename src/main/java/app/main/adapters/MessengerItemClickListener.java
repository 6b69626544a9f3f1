/*
 * Maps a click on a messenger row back to the matching item in the home fragment and hands that
 * item to the fragment's listener. The adapter position is shifted down by one because the first
 * row of the home list is not an item. For example, position 3 selects items.get(2).
 */
package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.uiFragment.HomeFragment;

public final class MessengerItemClickListener implements View.OnClickListener {
    public final HomeAdapter.HomeItemListener listener;
    public final HomeAdapter.MessengerItemViewHolder viewHolder;

    public MessengerItemClickListener(HomeAdapter.MessengerItemViewHolder messengerItemViewHolder, HomeAdapter.HomeItemListener homeItemListener) {
        this.viewHolder = messengerItemViewHolder;
        this.listener = homeItemListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeAdapter.MessengerItemViewHolder messengerItemViewHolder = this.viewHolder;
        HomeAdapter.HomeItemListener homeItemListener = this.listener;
        // -1 is RecyclerView.NO_POSITION: the row has been removed or is waiting for layout, so
        // the click is ignored.
        if (messengerItemViewHolder.getAdapterPosition() == -1) {
            return;
        }
        int itemIndex = messengerItemViewHolder.getAdapterPosition() - 1;

        HomeFragment homeFragment = (HomeFragment) homeItemListener;
        // Clicks that map past the current end of the item list are dropped instead of reaching
        // get.
        if (homeFragment.items.size() > itemIndex) {
            homeFragment.listener.onItemClicked(homeFragment.items.get(itemIndex));
        }
    }
}
