package app.timer.apps;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import d.r.c.n;

import app.data.model.AppInfo2;
import app.main.adapters.CustomizeAdapter;

import messenger.message.video.messenger.miscActivities.AddAppsActivity;

/**
 * Lets the user reorder and swipe away selected apps, showing the save button after any change.
 */
public class SwipeAndDragCallback extends n.d_2 {
    public interface DragSwipeListener {
    }

    public DragSwipeListener listener;

    public SwipeAndDragCallback(DragSwipeListener dragSwipeListener) {
        this.listener = dragSwipeListener;
    }

    @Override
    public boolean i(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target) {
        DragSwipeListener dragSwipeListener = this.listener;
        int from = viewHolder.e();
        int to = target.e();
        CustomizeAdapter adapter = (CustomizeAdapter) dragSwipeListener;
        // The moved item is re-inserted as a copy at the target index after removal, keeping the
        // list size unchanged.
        AppInfo2 moved = adapter.apps.get(from);
        AppInfo2 copy = new AppInfo2(moved);
        adapter.apps.remove(from);
        adapter.apps.add(to, copy);
        adapter.b_3.c(from, to);
        AddAppsActivity activity = (AddAppsActivity) adapter.host;
        // Any reorder counts as an unsaved change, so the save button becomes visible.
        if (activity.saveButton.getVisibility() != View.VISIBLE) {
            activity.saveButton.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public void j(RecyclerView.b0 viewHolder, int direction) {
        DragSwipeListener dragSwipeListener = this.listener;
        CustomizeAdapter adapter = (CustomizeAdapter) dragSwipeListener;
        int position = viewHolder.e();
        // The item is marked unselected before removal so it no longer appears chosen elsewhere.
        adapter.apps.get(position).selected = false;
        adapter.apps.remove(position);
        adapter.b_3.e(position, 1);
        AddAppsActivity activity = (AddAppsActivity) adapter.host;
        if (activity.saveButton.getVisibility() != View.VISIBLE) {
            activity.saveButton.setVisibility(View.VISIBLE);
        }
    }

    // Drag up/down, swipe left/right
    @Override
    public int e(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        // Packed movement flags for drag and swipe directions; keep them in step with the comment
        // above.
        return 199695;
    }

    @Override
    public void h(Canvas canvas, RecyclerView recyclerView, RecyclerView.b0 viewHolder, float dx, float dy, int actionState, boolean active) {
        // During swipes the item fades with horizontal distance: half the width gives alpha 0.5.
        if (actionState == 1) {
            viewHolder.b.setAlpha(1.0f - (Math.abs(dx) / ((float) recyclerView.getWidth())));
        }
        super.h(canvas, recyclerView, viewHolder, dx, dy, actionState, active);
    }
}
