package app.timer.apps;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import d.r.c.n;

/**
 * Swipe-only callback: dragging is disabled and swipes go to the listener with the item position.
 */
public class SwipeToDismissCallback extends n.g_2 {
    public interface OnItemSwipedListener {
        void onItemSwiped(int position);
    }

    public OnItemSwipedListener listener;

    @Override
    public boolean i(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target) {
        return false;
    }

    @Override
    public void j(RecyclerView.b0 viewHolder, int i) {
        OnItemSwipedListener swipeListener = this.listener;
        swipeListener.onItemSwiped(viewHolder.e());
    }

    public SwipeToDismissCallback(OnItemSwipedListener onItemSwipedListener) {
        // No drag directions; swipe flags 12 are passed to the superclass.
        super(0, 12);
        this.listener = onItemSwipedListener;
    }

    @Override
    public void h(Canvas canvas, RecyclerView recyclerView, RecyclerView.b0 viewHolder, float dx, float dy, int actionState, boolean active) {
        // The item fades as it is swiped, reaching 0 alpha at the full width of the list.
        if (actionState == 1) {
            viewHolder.b.setAlpha(1.0f - (Math.abs(dx) / ((float) recyclerView.getWidth())));
        }
        super.h(canvas, recyclerView, viewHolder, dx, dy, actionState, active);
    }
}
