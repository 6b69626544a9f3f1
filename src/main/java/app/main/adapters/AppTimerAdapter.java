/*
 * Shows the apps that have timers as tiles, each bound from appTimerItems with its icon, name and
 * either a default line or the last session length. A swipe on a row takes the item out of that
 * same list, animates the removal, marks the owning AppTimerActivity as loading and passes the
 * item to a background delete task built on the activity's app timer DAO. Taps go to
 * ItemClickListener, which indexes the activity's activeTimers by the row position.
 */
package app.main.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import lombok.NonNull;

import app.main.entity.AppInfo;
import app.timer.apps.SwipeToDismissCallback;
import shared.util.layout.helpers.LayoutUtil;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

/**
 * List of apps with timers; swiping a row removes it from the list and deletes it in the background.
 */
public class AppTimerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeToDismissCallback.OnItemSwipedListener {
    /**
     * Caller's list, held without copying; removals in onItemSwiped change it for the caller too.
     */
    @NonNull
    public final ArrayList<AppInfo> appTimerItems;
    /**
     * Treated as the AppTimerActivity in both swipe and click handling.
     */
    @NonNull
    public final AppTimerListener listener;

    public interface AppTimerListener {
    }

    @Override
    public void onItemSwiped(int position) {
        // The item is read before removal so it can still be passed to the delete task.
        AppInfo appInfo = this.appTimerItems.get(position);
        this.appTimerItems.remove(position);
        // This notify must follow the removal so the reported count matches the smaller list; a
        // count of 1 animates only that row.
        this.notifyItemRangeRemoved(position, 1);
        AppTimerActivity activity = (AppTimerActivity) this.listener;
        // The activity is flagged as loading before the delete starts.
        activity.isLoading = true;
        new AppTimerActivity.DeleteTimerTask(activity.database.appTimerDao()).execute(appInfo);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppTimerViewHolder) {
            AppTimerViewHolder appTimerViewHolder = (AppTimerViewHolder) holder;
            AppInfo appInfo = this.appTimerItems.get(position);
            appTimerViewHolder.icon.setImageDrawable(appInfo.icon);
            appTimerViewHolder.titleView.setText(appInfo.appName);
            // A total usage of 0 shows the default text. Otherwise lastSelectedUsageTime is
            // divided into whole minutes with the remainder dropped, so 150000 gives 2 and 59999
            // gives 0.
            if (appInfo.totalUsage == 0) {
                appTimerViewHolder.descriptionView.setText(appTimerViewHolder.itemView.getContext().getString(R.string.app_timer_default_description));
                return;
            }
            appTimerViewHolder.descriptionView.setText(LayoutUtil.newBuilder("Launched for ").append(appInfo.lastSelectedUsageTime / 60000).append(" minutes last time").toString());
        }
    }

    /**
     * Collects one package name per item in display order, duplicates included; an empty adapter
     * gives an empty list.
     */
    public ArrayList<String> getPackageNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        Iterator<AppInfo> it = this.appTimerItems.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().packageName);
        }
        return arrayList;
    }

    public AppTimerAdapter(@NonNull ArrayList<AppInfo> items, @NonNull AppTimerListener appTimerListener) {
        // A null list fails here at once with this message; the listener gets no such check.
        Objects.requireNonNull(items, "appTimerItems is marked non-null but is null");
        this.appTimerItems = items;
        this.listener = appTimerListener;
    }

    @Override
    public int getItemCount() {
        return this.appTimerItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AppTimerViewHolder(LayoutUtil.inflate(viewGroup, R.layout.viewholder_messenger_item_tile, viewGroup, false), this.listener);
    }

    public static class AppTimerViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView icon;
        public final AppCompatTextView descriptionView;
        public final AppCompatTextView titleView;

        public AppTimerViewHolder(View view, AppTimerListener appTimerListener) {
            super(view);
            this.icon = (AppCompatImageView) view.findViewById(R.id.tile_icon);
            this.titleView = (AppCompatTextView) view.findViewById(R.id.tile_main_title);
            this.descriptionView = (AppCompatTextView) view.findViewById(R.id.tile_description);
            // Clearing the state list animator removes the tile's default press elevation
            // animation.
            view.setStateListAnimator(null);
            view.setOnClickListener(new ItemClickListener(this, appTimerListener));
        }
    }
}
