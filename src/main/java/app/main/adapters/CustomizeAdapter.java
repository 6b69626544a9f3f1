/*
 * Shows a reorderable list of messenger tiles, one row per entry in items, each with the entry's
 * name and icon. Every row holder receives the adapter's touchHelper when it is created, and
 * pressing the row's arrow view starts a drag through it. touchHelper must therefore be assigned
 * before the first holders are created. getPackageNames reads the tiles back in their current list
 * order.
 */
package app.main.adapters;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import lombok.NonNull;

import app.timer.apps.SwipeAndDragCallback;
import shared.util.layout.helpers.LayoutUtil;
import app.data.entity.MessengerItemTile;
import messenger.message.video.messenger.R;

public class CustomizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeAndDragCallback.DragSwipeListener {

    @NonNull
    public DragHost listener;
    /**
     * Keeps the title and icon views for binding and makes the arrow view the drag handle for its
     * row.
     */
    public static class CustomizeHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public final ItemTouchHelper touchHelper;
        public final AppCompatTextView titleView;
        public final AppCompatImageView iconView;

        public CustomizeHolder(View itemView, ItemTouchHelper touchHelper) {
            super(itemView);
            titleView = itemView.findViewById(R.id.customize_messenger_tile_title);
            iconView = itemView.findViewById(R.id.customize_messenger_tile_icon);
            View arrowView = itemView.findViewById(R.id.customize_messenger_tile_arrow);
            this.touchHelper = touchHelper;
            // Only the arrow listens for touches, so a drag can start only from the handle and not
            // from the rest of the row.
            arrowView.setOnTouchListener(this);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View pressedView, MotionEvent event) {
            // A first finger or an extra finger going down starts the drag at once, with no long
            // press needed.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                touchHelper.startDrag(this);
            }
            // Returning false leaves the event unconsumed, so the arrow's own touch handling still
            // runs after the drag starts.
            return false;
        }
    }

    /**
     * Not set by the constructor. Each holder copies whatever value this field has at creation, so
     * a holder created while it is null keeps null.
     */
    public ItemTouchHelper touchHelper;
    @NonNull
    public final ArrayList<MessengerItemTile> items;

    public CustomizeAdapter(@NonNull ArrayList<MessengerItemTile> currentAppList, @NonNull DragHost listener) {
        // The caller's list is stored by reference, so any change to that list is what
        // getItemCount and onBindViewHolder read.
        this.items = Objects.requireNonNull(currentAppList, "mCurrentAppList is marked non-null but is null");

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new CustomizeHolder(LayoutUtil.inflate(parent, R.layout.viewholder_customize_messenger_item_tile, parent, false), touchHelper);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomizeHolder) {
            CustomizeHolder vh = (CustomizeHolder) holder;
            MessengerItemTile data = items.get(position);
            vh.titleView.setText(data.appName);
            vh.iconView.setImageDrawable(data.icon);
        }
    }
    /**
     * Builds a new list on each call, in the current order of items. An empty items list gives an
     * empty result.
     */
    public ArrayList<String > getPackageNames(){
        ArrayList<String> packageNames=new ArrayList<>();
        for (MessengerItemTile appInfo:items) {
            packageNames.add(appInfo.packageName);
        }
return packageNames;
    }

    public interface DragHost{

    }
}
