/*
 * Bare RecyclerView holder that only wraps the given item view.
 */
package app.timer.apps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
