/*
 * Swipe-only ItemTouchHelper callback: it reports the swiped row's adapter position to an
 * OnItemSwipedListener and fades the row while it is swiped. onMove returns false, so rows are
 * never reordered.
 */
package app.timer.apps;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class SwipeToDismissCallback extends ItemTouchHelper.SimpleCallback {
    public interface OnItemSwipedListener {
        void onItemSwiped(int position);
    }

    public OnItemSwipedListener listener;

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        this.listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    public SwipeToDismissCallback(OnItemSwipedListener onItemSwipedListener) {
        // Drag directions are 0, so rows cannot be dragged; the second argument sets the swipe
        // directions.
        super(0, 12);
        this.listener = onItemSwipedListener;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, float dy, int actionState, boolean active) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls in proportion to the swipe distance, e.g. dx = -270 on a 1080-wide list
            // gives 0.75.
            viewHolder.itemView.setAlpha(1.0f - (Math.abs(dx) / ((float) recyclerView.getWidth())));
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dx, dy, actionState, active);
    }
}
