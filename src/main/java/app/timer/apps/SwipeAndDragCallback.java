/*
 * Drives drag-to-reorder and swipe-to-remove on a CustomizeAdapter by editing its items list in
 * place and then notifying the adapter. The listener must be a CustomizeAdapter, and that
 * adapter's own listener must be an AddAppsActivity, because both are cast. Each move or swipe
 * also makes the activity's addAppsButton visible if it is not already.
 */
package app.timer.apps;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.data.entity.MessengerItemTile;
import app.main.adapters.CustomizeAdapter;

import messenger.message.video.messenger.miscActivities.AddAppsActivity;

/**
 * Lets the user reorder and swipe away selected apps, showing the Add apps button on any change.
 */
public class SwipeAndDragCallback extends ItemTouchHelper.Callback {
    public interface DragSwipeListener {
    }

    /**
     * Cast to CustomizeAdapter in onMove and onSwiped.
     */
    public DragSwipeListener listener;

    public SwipeAndDragCallback(DragSwipeListener dragSwipeListener) {
        this.listener = dragSwipeListener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        CustomizeAdapter adapter = (CustomizeAdapter) this.listener;
        // The item is removed at from and a new copy is inserted at to. For example, moving from 0
        // to 2 in [A, B, C, D] gives [B, C, A', D].
        MessengerItemTile moved = adapter.items.get(from);
        MessengerItemTile copy = new MessengerItemTile(moved);
        adapter.items.remove(from);
        adapter.items.add(to, copy);
        adapter.notifyItemMoved(from, to);
        AddAppsActivity activity = (AddAppsActivity) adapter.listener;
        // Any reorder counts as an unsaved change, so the Add apps button becomes visible.
        if (activity.addAppsButton.getVisibility() != View.VISIBLE) {
            activity.addAppsButton.setVisibility(View.VISIBLE);
        }
        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A drag never starts from a long press.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        CustomizeAdapter adapter = (CustomizeAdapter) this.listener;
        int position = viewHolder.getAdapterPosition();
        // The tile is marked as no longer added before it is dropped from the list.
        adapter.items.get(position).isAdded = false;
        adapter.items.remove(position);
        // Removes one row starting at the swiped position, which matches the single item taken out
        // above.
        adapter.notifyItemRangeRemoved(position, 1);
        AddAppsActivity activity = (AddAppsActivity) adapter.listener;
        if (activity.addAppsButton.getVisibility() != View.VISIBLE) {
            activity.addAppsButton.setVisibility(View.VISIBLE);
        }
    }

    // Drag up/down, swipe left/right
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 199695;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, float dy, int actionState, boolean active) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The row fades as it moves sideways: on a 1080-wide list, dx = 540 gives alpha 0.5,
            // and a full-width swipe gives 0.
            viewHolder.itemView.setAlpha(1.0f - (Math.abs(dx) / ((float) recyclerView.getWidth())));
        }
        // The base class still applies the translation, so the fade adds to the normal swipe
        // movement.
        super.onChildDraw(canvas, recyclerView, viewHolder, dx, dy, actionState, active);
    }
}
