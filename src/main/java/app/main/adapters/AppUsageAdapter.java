/*
 * Lists per-app usage rows with a coloured legend swatch, followed by one empty spacer row at the
 * bottom. getItemCount reports one more than appList, getItemViewType gives the last position the
 * spacer layout, and onCreateViewHolder picks the holder class from that layout id. Each real row
 * shows the app name, icon and total usage. The swatch tint follows the row position, so the first
 * nine rows get their own pie colour and every later row shares the last one.
 */
package app.main.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import lombok.NonNull;

import app.data.entity.MessengerItemTile;
import shared.util.layout.helpers.LayoutUtil;

import messenger.message.video.messenger.R;

public class AppUsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caller's list, used as is; the spacer row is not stored in it.
     */
    @NonNull
    public final ArrayList<MessengerItemTile> appList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spacer holder fails this check, so binding the last row does nothing.
        if (holder instanceof AppUsageViewHolder) {
            AppUsageViewHolder appUsageViewHolder = (AppUsageViewHolder) holder;
            MessengerItemTile usageInfo = this.appList.get(position);
            appUsageViewHolder.titleView.setText(usageInfo.appName);
            appUsageViewHolder.iconView.setImageDrawable(usageInfo.icon);
            // The raw total usage number is shown with no unit conversion.
            appUsageViewHolder.colorLegend.setText(String.valueOf(usageInfo.totalUsage));
            // The tint follows the holder's adapter position. For example, row 3 gets pie3, while
            // row 9 and every row after it fall to the default pie9.
            switch (appUsageViewHolder.getAdapterPosition()) {
                case 0:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie0));
                    return;
                case 1:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie1));
                    return;
                case 2:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie2));
                    return;
                case 3:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie3));
                    return;
                case 4:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie4));
                    return;
                case 5:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie5));
                    return;
                case 6:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie6));
                    return;
                case 7:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie7));
                    return;
                case 8:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie8));
                    return;
                default:
                    appUsageViewHolder.colorLegend.setBackgroundTintList(appUsageViewHolder.itemView.getContext().getColorStateList(R.color.pie9));
                    return;
            }
        }
    }

    public AppUsageAdapter(@NonNull ArrayList<MessengerItemTile> mAppList) {
        Objects.requireNonNull(mAppList, "mAppList is marked non-null but is null");
        this.appList = mAppList;
    }

    // One extra row at the end for the spacer item
    @Override
    public int getItemCount() {
        return this.appList.size() + 1;
    }

    /**
     * Layout resource ids double as view types. With 4 apps, positions 0 to 3 are usage tiles and
     * position 4, equal to size(), is the spacer.
     */
    @Override
    public int getItemViewType(int position) {
        return position != this.appList.size() ? R.layout.viewholder_app_usage_analysis_item_tile : R.layout.viewholder_dummy_add_apps_150;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == R.layout.viewholder_app_usage_analysis_item_tile) {
            return new AppUsageViewHolder(LayoutUtil.inflate(viewGroup, viewType, viewGroup, false));
        } else if (viewType == R.layout.viewholder_dummy_add_apps_150) {
            return new AddAppsPlaceholderViewHolder(LayoutUtil.inflate(viewGroup, viewType, viewGroup, false));
        } else {
            // Reached only by a view type other than the two layout ids that getItemViewType
            // returns.
            throw new IllegalStateException(LayoutUtil.concat("Unexpected value: ", viewType));
        }
    }

    /**
     * Finds the title, swatch and icon views once, when the holder is created.
     */
    public static class AppUsageViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView colorLegend;
        public final AppCompatImageView iconView;
        public final AppCompatTextView titleView;

        public AppUsageViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.app_use_anal_tile_title);
            this.colorLegend = view.findViewById(R.id.app_use_anal_tile_color_legend);
            this.iconView = view.findViewById(R.id.app_use_anal_tile_icon);
        }
    }

    /**
     * Holds the spacer view only; it has nothing to bind.
     */
    public static class AddAppsPlaceholderViewHolder extends RecyclerView.ViewHolder {
        public AddAppsPlaceholderViewHolder(View view) {
            super(view);
        }
    }
}
