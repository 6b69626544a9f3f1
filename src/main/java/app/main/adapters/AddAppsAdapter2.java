package app.main.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.statussaver.model.AppInfo;
import shared.util.layout.helpers.LayoutUtil;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.miscActivities.AddAppsActivity;

public class AddAppsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final AppSelectionListener listener;
    public final ArrayList<AppInfo> allItems;
    public final ArrayList<AppInfo> filteredItems;
    public final ArrayList<AppInfo> displayedItems;

    public AddAppsAdapter2(ArrayList<AppInfo> displayedItems, AppSelectionListener listener) {
        this.displayedItems = displayedItems;
        this.listener = listener;

        this.allItems = new ArrayList<>(displayedItems);
        this.filteredItems = new ArrayList<>(displayedItems);
    }

    @Override
    public int getItemCount() {
        return displayedItems.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.viewholder_dummy_add_apps_150;
        } else if (position == displayedItems.size() + 1) {
            return R.layout.viewholder_dummy_100dp;
        } else return R.layout.viewholder_add_apps_activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.viewholder_add_apps_activity) {
            return new AppViewHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
        } else
            return new FooterViewHolder(LayoutUtil.inflate(parent, viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            AppViewHolder vh = (AppViewHolder) holder;
            AppInfo info = displayedItems.get(position - 1);

            vh.icon.setImageDrawable(info.icon);
            vh.checkBox.setText(info.label);
            vh.checkBox.setChecked(info.checked);
        }
    }

    public void q(int category) {
        filteredItems.clear();

        // -2 shows the apps of every category
        if (category == -2) {
            filteredItems.addAll(allItems);
        } else {
            for (AppInfo info : allItems) {
                if (info.category == category)
                    filteredItems.add(info);
            }
        }

        displayedItems.clear();
        displayedItems.addAll(filteredItems);
        b_3.b();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public final Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<AppInfo> filteredAppInfos = new ArrayList<>();

            if (charSequence == null || charSequence.length() == 0) {
                filteredAppInfos.addAll(filteredItems);
            } else {
                String query = charSequence.toString().toLowerCase().trim();
                for (AppInfo info : filteredItems) {
                    if (info.label.toLowerCase().contains(query)) {
                        filteredAppInfos.add(info);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredAppInfos;

            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults results) {
            displayedItems.clear();
            displayedItems.addAll((ArrayList<AppInfo>) results.values);
            b_3.b();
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
            AppSelectionListener listener = this.listener;
            int position = e() - 1;
            boolean checked = checkBox.isChecked();
            // the listener is the hosting activity
            AddAppsActivity activity = (AddAppsActivity) listener;
            activity.appsAdapter.displayedItems.get(position).checked = checked;
            activity.appsAdapter.g(position + 1);
            if (checked) {
                ArrayList selectedApps = activity.selectedApps;
                selectedApps.add(selectedApps.size(), activity.appsAdapter.displayedItems.get(position));
            } else {
                activity.selectedApps.remove(activity.appStore.getSelectedPackages().indexOf(activity.appsAdapter.displayedItems.get(position).packageName));
            }
            activity.confirmButton.setText(String.valueOf(activity.selectedApps.size()));
            activity.confirmButton.append(activity.selectedApps.size() <= 1
                    ? activity.selectedApps.size() == 1 ? " app, Confirm selection" : " : No apps, Confirm selection"
                    : " apps, Confirm selection");
            if (activity.confirmButton.getVisibility() != View.VISIBLE) {
                activity.confirmButton.setVisibility(View.VISIBLE);
            }
            if (activity.hintView.getVisibility() == View.VISIBLE) {
                activity.hintView.setVisibility(View.GONE);
                activity.hintText.setVisibility(View.GONE);
            }
        }
    }

    public interface AppSelectionListener {
    }
}
