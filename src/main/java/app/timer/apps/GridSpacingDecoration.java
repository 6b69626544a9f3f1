/*
 * Adds spacing around the items of a three-column RecyclerView grid; only spacing is kept from the
 * constructor.
 */
package app.timer.apps;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    // Item offsets for a three-column grid
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        int position = viewHolder != null ? viewHolder.getAdapterPosition() : -1;
        // With spacing 30: column 0 gets left 30 and right 10, column 1 gets 20 and 20, column 2
        // gets 10 and 30, so every gap between columns adds up to 30.
        int col = position % 3;
        rect.left = spacing - ((col * spacing) / 3);
        rect.right = ((col + 1) * spacing) / 3;
        // Only the first row, positions 0 to 2, gets top spacing; every row gets bottom spacing.
        if (position < 3) {
            rect.top = spacing;
        }
        rect.bottom = spacing;
    }

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spacing = spacing;
    }
}
