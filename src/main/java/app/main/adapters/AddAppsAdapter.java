/*
 * Backs a checkable, searchable list of installed apps that feeds the picker activity's active
 * timers list. Three lists work together: allItems is the full set fixed at construction,
 * filteredItems is the subset for the current category, and displayedItems is what the
 * RecyclerView shows after the text filter. filterByCategory rebuilds filteredItems and resets the
 * display. The text filter narrows filteredItems into displayedItems. Each row's checkbox click
 * stores the new selection on the item and adds the app to, or removes it from, the activity's
 * activeTimers.
 */
package app.main.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.main.entity.AppInfo;
import shared.util.layout.helpers.LayoutUtil;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

public class AddAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Passed to every view holder; row clicks cast it to AppTimerActivity, so any other listener
     * type fails with a ClassCastException on the first click.
     */
    public final AddAppsListener listener;
    /**
     * Copy of the starting list that this class never changes; every category rebuild starts from
     * it.
     */
    public final ArrayList<AppInfo> allItems;
    /**
     * The list handed to the constructor, used as is rather than copied; the filter and category
     * code clear and refill it in place, so the caller's list changes too.
     */
    public final ArrayList<AppInfo> displayedItems;
    /**
     * Current category subset, starting as every app; also the lock shared by the filter's worker
     * thread and filterByCategory.
     */
    public final ArrayList<AppInfo> filteredItems;
    public final Filter filter = new Filter() {
        // The emptiness check runs before trim, so a query of only spaces becomes "" and matches
        // every app. For example, " Cam " becomes "cam" and keeps "Camera" but only if it is in
        // the current category.
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<AppInfo> arrayList = new ArrayList<>();
            // An empty or null query shows the whole category subset; otherwise the match is a
            // case-insensitive substring match on the label.
            // This runs on the filter's worker thread while a category change may refill
            // filteredItems on the main thread, so both hold its lock.
            synchronized (AddAppsAdapter.this.filteredItems) {
                if (charSequence == null || charSequence.length() == 0) {
                    arrayList.addAll(AddAppsAdapter.this.filteredItems);
                } else {
                    String lowerCase = charSequence.toString().toLowerCase().trim();
                    Iterator<AppInfo> it = AddAppsAdapter.this.filteredItems.iterator();
                    while (it.hasNext()) {
                        AppInfo appInfo = it.next();
                        if (appInfo.appName.toLowerCase().contains(lowerCase)) {
                            arrayList.add(appInfo);
                        }
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = arrayList;
            return filterResults;
        }

        // Runs on the main thread, replacing displayedItems with the filtered list and redrawing
        // every row.
        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            AddAppsAdapter.this.displayedItems.clear();
            AddAppsAdapter.this.displayedItems.addAll((ArrayList) filterResults.values);
            AddAppsAdapter.this.notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    public interface AddAppsListener {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddAppViewHolder) {
            AddAppViewHolder addAppViewHolder = (AddAppViewHolder) holder;
            // The checked state is taken from the item on every bind, so a recycled row never
            // keeps the box state of the app it showed before.
            AppInfo appInfo = this.displayedItems.get(position);
            addAppViewHolder.icon.setImageDrawable(appInfo.icon);
            addAppViewHolder.checkBox.setText(appInfo.appName);
            addAppViewHolder.checkBox.setChecked(appInfo.isSelected);
        }
    }

    /** Shows only apps of the given category; -2 shows all of them. */
    public void filterByCategory(int category) {
        synchronized (this.filteredItems) {
            this.filteredItems.clear();
            // -2 is the value for all categories. Any other value keeps only exact matches, so a
            // category no app has leaves the list empty.
            if (category == -2) {
                this.filteredItems.addAll(this.allItems);
            } else {
                Iterator<AppInfo> it = this.allItems.iterator();
                while (it.hasNext()) {
                    AppInfo next = it.next();
                    if (next.category == category) {
                        this.filteredItems.add(next);
                    }
                }
            }
        }
        // The display resets to the whole category, and any search text already typed is not
        // applied again here.
        this.displayedItems.clear();
        this.displayedItems.addAll(this.filteredItems);
        this.notifyDataSetChanged();
    }

    public AddAppsAdapter(ArrayList<AppInfo> items, AddAppsListener listener) {
        this.displayedItems = items;
        this.listener = listener;
        // Both copies are made from the same starting list, so at first all three lists hold the
        // same apps in the same order.
        this.allItems = new ArrayList<>(this.displayedItems);
        this.filteredItems = new ArrayList<>(this.displayedItems);
    }

    @Override
    public int getItemCount() {
        return this.displayedItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AddAppViewHolder(LayoutUtil.inflate(viewGroup, R.layout.viewholder_add_apps_activity, viewGroup, false), this.listener);
    }

    public static class AddAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AppCompatCheckBox checkBox;
        public final AppCompatImageView icon;
        public final AddAppsListener listener;

        @Override
        public void onClick(View view) {
            // The checkbox toggles before its click listener runs, so isChecked is already the new
            // state, and the position is read at click time.
            int position = getAdapterPosition();
            boolean isChecked = this.checkBox.isChecked();
            AppTimerActivity activity = (AppTimerActivity) this.listener;
            // The selection is written to the item in the activity's appPickerAdapter, and only
            // that one row is redrawn.
            activity.appPickerAdapter.displayedItems.get(position).isSelected = isChecked;
            activity.appPickerAdapter.notifyItemRangeChanged(position, 1);
            if (isChecked) {
                ArrayList<AppInfo> arrayList = activity.activeTimers;
                // Inserting at size() appends, so active timers keep the order in which their
                // boxes were checked.
                arrayList.add(arrayList.size(), activity.appPickerAdapter.displayedItems.get(position));
                return;
            }
            String packageName = activity.appPickerAdapter.displayedItems.get(position).packageName;
            // Walks backwards so removing an index does not shift entries not yet checked; every
            // entry with this package name is dropped, not just the first.
            for (int i = activity.activeTimers.size() - 1; i >= 0; i--) {
                if (activity.activeTimers.get(i).packageName.equals(packageName)) {
                    activity.activeTimers.remove(i);
                }
            }
        }

        public AddAppViewHolder(View view, AddAppsListener addAppsListener) {
            super(view);
            this.icon = (AppCompatImageView) view.findViewById(R.id.add_apps_viewholder_icon);
            this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.add_apps_viewholder_title);
            this.listener = addAppsListener;
            this.checkBox.setOnClickListener(this);
        }
    }
}
