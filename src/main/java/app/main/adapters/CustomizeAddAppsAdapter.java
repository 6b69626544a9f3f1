/*
 * A RecyclerView adapter for choosing apps to add. It shows a fixed header row, one checkbox row
 * per app, and a footer row, and narrows the app list first by category and then by a name search.
 * The list passed to the constructor is the one displayed, and both filters rewrite it in place.
 * Checkbox clicks are handled in AppViewHolder, which casts the listener to AddAppsActivity and
 * updates that activity's selection list and confirm label.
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

import app.data.entity.MessengerItemTile;
import shared.util.layout.helpers.LayoutUtil;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.miscActivities.AddAppsActivity;

public class CustomizeAddAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Must be an AddAppsActivity, because AppViewHolder.onClick casts it to that type.
     */
    public final AppSelectionListener listener;
    /**
     * Copy of the full list taken at construction, so each category filter starts again from every
     * app.
     */
    public final ArrayList<MessengerItemTile> allItems;
    /**
     * Apps in the current category; the text search only narrows this list, and both filters lock
     * on it.
     */
    public final ArrayList<MessengerItemTile> filteredItems;
    /**
     * Same list object the caller passed in, cleared and refilled by both filters; row positions
     * map to it offset by one.
     */
    public final ArrayList<MessengerItemTile> displayedItems;

    public CustomizeAddAppsAdapter(ArrayList<MessengerItemTile> displayedItems, AppSelectionListener listener) {
        this.displayedItems = displayedItems;
        this.listener = listener;

        this.allItems = new ArrayList<>(displayedItems);
        this.filteredItems = new ArrayList<>(displayedItems);
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the header and the footer, e.g. 3 apps give 5 rows, with apps at
        // positions 1 to 3.
        return displayedItems.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder can inflate the type directly;
        // with 3 apps, 0 is the header, 4 the footer, and 1 to 3 app rows.
        if (position == 0) {
            return R.layout.viewholder_dummy_add_apps_150;
        } else if (position == displayedItems.size() + 1) {
            return R.layout.viewholder_dummy_100dp;
        } else return R.layout.viewholder_add_apps_activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.viewholder_add_apps_activity) {
            // Every layout other than the app row, including the header, gets a FooterViewHolder,
            // which binds nothing.
            return new AppViewHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
        } else
            return new FooterViewHolder(LayoutUtil.inflate(parent, viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            AppViewHolder vh = (AppViewHolder) holder;
            // Subtract 1 to skip the header: row 1 shows displayedItems[0].
            MessengerItemTile info = displayedItems.get(position - 1);

            vh.icon.setImageDrawable(info.icon);
            vh.checkBox.setText(info.appName);
            vh.checkBox.setChecked(info.isAdded);
        }
    }

    /**
     * Choosing a category replaces the shown list with the whole category, so any earlier text
     * search is dropped.
     */
    public void filterByCategory(int category) {
        synchronized (filteredItems) {
            filteredItems.clear();

            // -2 shows the apps of every category
            if (category == -2) {
                filteredItems.addAll(allItems);
            } else {
                for (MessengerItemTile info : allItems) {
                    if (info.category == category)
                        filteredItems.add(info);
                }
            }
        }

        // Copied outside the lock, on the calling thread, before the adapter is told to redraw.
        displayedItems.clear();
        displayedItems.addAll(filteredItems);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public final Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<MessengerItemTile> filteredAppInfos = new ArrayList<>();

            // This runs on the filter's worker thread while a category change may refill
            // filteredItems on the main thread, so both hold its lock.
            synchronized (filteredItems) {
                // A null or empty query shows the whole current category.
                if (charSequence == null || charSequence.length() == 0) {
                    filteredAppInfos.addAll(filteredItems);
                } else {
                    // The query is lower-cased and trimmed and matched as a substring of the
                    // lower-cased app name, so "mes" matches "Messages".
                    String query = charSequence.toString().toLowerCase().trim();
                    for (MessengerItemTile info : filteredItems) {
                        if (info.appName.toLowerCase().contains(query)) {
                            filteredAppInfos.add(info);
                        }
                    }
                }
            }

            FilterResults results = new FilterResults();
            // A new list is returned, so publishResults can clear displayedItems without losing
            // the results.
            results.values = filteredAppInfos;

            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults results) {
            // Replaces the shown rows with the search result and redraws all rows.
            displayedItems.clear();
            displayedItems.addAll((ArrayList<MessengerItemTile>) results.values);
            notifyDataSetChanged();
        }
    };

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AppCompatImageView icon;
        public final AppCompatCheckBox checkBox;
        public final AppSelectionListener listener;

        public AppViewHolder(View itemView, AppSelectionListener appSelectionListener) {
            super(itemView);

            icon = itemView.findViewById(R.id.add_apps_viewholder_icon);
            checkBox = itemView.findViewById(R.id.add_apps_viewholder_title);
            listener = appSelectionListener;

            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Adapter position less the header row gives the index into displayedItems.
            int position = getAdapterPosition() - 1;
            boolean checked = checkBox.isChecked();
            // the listener is the hosting activity
            AddAppsActivity activity = (AddAppsActivity) listener;
            // Writes through the activity's addAppsAdapter, not through this holder's own adapter,
            // then redraws that row at index plus one.
            activity.addAppsAdapter.displayedItems.get(position).isAdded = checked;
            activity.addAppsAdapter.notifyItemChanged(position + 1);
            if (checked) {
                ArrayList<MessengerItemTile> selectedApps = activity.selectedApps;
                // Appends the ticked app to the end of the activity's selection.
                selectedApps.add(selectedApps.size(), activity.addAppsAdapter.displayedItems.get(position));
            } else {
                // The index removed comes from appsAdapter's package-name list, so that list must
                // be in the same order as selectedApps.
                activity.selectedApps.remove(activity.appsAdapter.getPackageNames().indexOf(activity.addAppsAdapter.displayedItems.get(position).packageName));
            }
            activity.confirmLabel.setText(String.valueOf(activity.selectedApps.size()));
            // 0 gives "0 : No apps, Confirm selection", 1 gives "1 app, Confirm selection", 3
            // gives "3 apps, Confirm selection".
            activity.confirmLabel.append(activity.selectedApps.size() <= 1
                    ? activity.selectedApps.size() == 1 ? " app, Confirm selection" : " : No apps, Confirm selection"
                    : " apps, Confirm selection");
            if (activity.confirmLabel.getVisibility() != View.VISIBLE) {
                activity.confirmLabel.setVisibility(View.VISIBLE);
            }
            // After the first toggle the cancel and exit buttons are hidden, and the confirm label
            // stays shown.
            if (activity.cancelButton.getVisibility() == View.VISIBLE) {
                activity.cancelButton.setVisibility(View.GONE);
                activity.exitButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Declares no methods; implementers must be AddAppsActivity, or the cast in onClick throws
     * ClassCastException.
     */
    public interface AppSelectionListener {
    }
}
