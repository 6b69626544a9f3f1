/*
 * Builds the home screen list from a pull tab, one tile per messenger app, a customize row, a
 * launch-usage pie chart and a spacer, in that order. Positions are fixed around the app list:
 * tile rows read messengerItems at position minus one, and the three trailing rows sit at its size
 * plus one, two and three. View types are layout resource ids, which onCreateViewHolder inflates
 * directly; the pull tab and spacer get a generic holder. The chart holder copies and sorts the
 * app list on each bind and keeps at most ten slices. It also keeps a selected slice across
 * rebinds by storing its Highlight.
 */
package app.main.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import lombok.NonNull;

import messenger.message.video.messenger.R;
import app.data.entity.MessengerItemTile;
import app.timer.apps.ItemViewHolder;
import shared.util.layout.helpers.LayoutUtil;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Held by reference; getItemCount, getItemViewType and every bind read it live, so a change in
     * its size moves the customize, chart and spacer rows.
     */
    @NonNull public final ArrayList<MessengerItemTile> messengerItems;
    @NonNull public final HomeItemListener listener;

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessengerItemViewHolder) {
            final MessengerItemViewHolder messengerItemViewHolder = (MessengerItemViewHolder) holder;
            // Position 0 is the pull tab, so tile rows are offset by one: position 1 shows
            // messengerItems at index 0.
            final MessengerItemTile item = messengerItems.get(position - 1);
            messengerItemViewHolder.titleText.setText(item.appName);
            messengerItemViewHolder.iconView.setImageDrawable(item.icon);
            // 0 and 1 launches get dedicated strings; any other count, for example 5, reads "5
            // times launched", built by setting the number and then appending the fixed English
            // suffix.
            switch (item.totalUsage) {
                case 0: {
                    messengerItemViewHolder.descriptionText.setText(messengerItemViewHolder.itemView.getContext().getString(R.string.never_launched));
                    break;
                }
                case 1: {
                    messengerItemViewHolder.descriptionText.setText(messengerItemViewHolder.itemView.getContext().getString(R.string.used_only_once));
                    break;
                }
                default: {
                    messengerItemViewHolder.descriptionText.setText(String.valueOf(item.totalUsage));
                    messengerItemViewHolder.descriptionText.append(" times launched");
                }
            }
        }
        // This is a separate check rather than an else-if; the chart holder is rebuilt from the
        // full app list every time the chart row is bound.
        if (holder instanceof AppUsageViewHolder) {
            ((AppUsageViewHolder) holder).setupChartData(messengerItems);
        }
    }

    public static class CustomizeViewHolder extends RecyclerView.ViewHolder {

        public CustomizeViewHolder(View view, HomeItemListener listener) {
            super(view);
            view.setOnClickListener(new CustomizeRowClickListener(listener));

            // The inflated view's layout params are replaced with LinearLayout params: full width,
            // a height from the dp_72 dimension and a top margin from dp_24.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_72));
            layoutParams.setMargins(0, view.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_24), 0, 0);

            view.setLayoutParams(layoutParams);
        }
    }

    public static class MessengerItemViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView titleText;
        public final AppCompatTextView descriptionText;
        public final AppCompatImageView iconView;

        public MessengerItemViewHolder(View view, HomeItemListener listener) {
            super(view);
            titleText = view.findViewById(R.id.tile_main_title);
            descriptionText = view.findViewById(R.id.tile_description);
            iconView = view.findViewById(R.id.tile_icon);
            view.setOnClickListener(new MessengerItemClickListener(MessengerItemViewHolder.this, listener));
        }
    }

    public static class AppUsageViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_INDEX = 0;

        /**
         * A sorted copy of the app list, filled by setupChartData and read by showHighlight; slice
         * indexes 0 to 8 point into it, and index 9 stands for every item from position 9 on.
         */
        public ArrayList<MessengerItemTile> chartItems;

        /**
         * Colours for the slices in the order they are added, handed to the data set; cleared and
         * refilled on each rebuild.
         */
        public final ArrayList<Integer> sliceColors = new ArrayList<>();

        /**
         * The last slice selection, kept so setupChartData can reapply it after new data arrives;
         * null when nothing is selected.
         */
        public Highlight highlight;
        /**
         * The sum of launches across all slices and the divisor for every percentage shown; reset
         * at the start of each rebuild.
         */
        public int totalLaunches = 0;

        public final AppCompatImageView ringsIcon;
        public final AppCompatTextView hintText;
        public final AppCompatTextView totalLaunchesText;
        public final AppCompatTextView centerText;
        public final PieChart pieChart;

        public final void showHighlight(Highlight highlight) {

            final int cutStart = 14;
            final int cutEnd = 15;

            // The slice index is the single character at offset 14 of the highlight's string form,
            // parsed as an integer, so only values 0 to 9 can come out; a non-digit there would
            // throw NumberFormatException.
            final int index = Integer.parseInt(highlight.toString().substring(cutStart, cutEnd));

            if (index < 9) {
                // This is the share of all launches, cut to four characters: 3 of 7 launches gives
                // about 42.857, shown as 42.8.
                String chartText = String.valueOf(((float) chartItems.get(index).totalUsage / totalLaunches) * 100f);
                totalLaunchesText.setText(chartText.length() > 4 ? chartText.substring(0, 4) : chartText);
                centerText.setText(chartItems.get(index).appName);
                centerText.append(" %");
                hintText.setText(String.valueOf(chartItems.get(index).totalUsage));
                hintText.append(" times\nlaunched from here");
            } else {
                float count = 0;
                // Index 9 is the combined slice, so its share is the sum of every item from
                // position 9 to the end.
                for (int i = 9; i < chartItems.size(); i++) {
                    count += chartItems.get(i).totalUsage;
                }
                String chartText = String.valueOf((count / totalLaunches) * 100f);
                totalLaunchesText.setText(chartText.length() > 4 ? chartText.substring(0, 4) : chartText);

                // Ten items means the combined slice holds a single app, so it is named directly;
                // with more items, the generic rest label and a pointer to the list below are
                // shown.
                if (chartItems.size() == 10) {
                    centerText.setText(chartItems.get(index).appName);
                    hintText.setText(String.valueOf(chartItems.get(index).totalUsage));
                    hintText.append(" times\nlaunched from here");
                }
                else {
                    centerText.setText(itemView.getContext().getString(R.string.rest_apps));
                    hintText.setText(itemView.getContext().getString(R.string.see_below_app_usage));
                }
                centerText.append(" %");
            }

            // The ring icon takes the same colour resource as the selected slice, pie0 through
            // pie9 in index order.
            switch (index) {
                case 0: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie0));
                    break;
                }
                case 1: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie1));
                    break;
                }
                case 2: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie2));
                    break;
                }
                case 3: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie3));
                    break;
                }
                case 4: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie4));
                    break;
                }
                case 5: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie5));
                    break;
                }
                case 6: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie6));
                    break;
                }
                case 7: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie7));
                    break;
                }
                case 8: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie8));
                    break;
                }
                case 9: {
                    ringsIcon.setImageTintList(itemView.getContext().getColorStateList(R.color.pie9));
                    break;
                }
            }
        }

        public AppUsageViewHolder(View view, HomeItemListener listener) {
            super(view);
            ringsIcon = view.findViewById(R.id.app_usage_analysis_activity_pie_chart_rings);

            hintText = view.findViewById(R.id.app_usage_analysis_activity_chart_hint_text);

            totalLaunchesText = view.findViewById(R.id.app_usage_analysis_activity_total_launches);

            centerText = view.findViewById(R.id.app_usage_analysis_activity_center_text);

            AppCompatTextView chartHeader = view.findViewById(R.id.vhauc_heading);
            chartHeader.setOnClickListener(new OpenUsageClickListener(listener));

            AppCompatTextView expand = view.findViewById(R.id.vhauc_see_full);
            expand.setOnClickListener(new TextClickDelegate(chartHeader));

            pieChart = view.findViewById(R.id.app_usage_analysis_activity_pie_chart);


            pieChart.setRotationEnabled(true);
            pieChart.setDragDecelerationEnabled(true);
            pieChart.setDragDecelerationFrictionCoef(0.96f);

            pieChart.getLegend().setEnabled(false);

            pieChart.setHoleColor(view.getContext().getColor(R.color.colorTransparent));
            pieChart.setTransparentCircleAlpha(0);
            pieChart.setDescription(null);

            // The chart's params are cast to ConstraintLayout params, so the layout must place the
            // chart inside a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pieChart.getLayoutParams();
            int width = view.getContext().getResources().getDisplayMetrics().widthPixels;
            float deviceDensity = view.getContext().getResources().getDisplayMetrics().density;

            // Margins and hole size depend on screen width in pixels: above 1080 gets 4 dp margins
            // and hole 62, 720 or less gets 1.5 dp and hole 64, and anything between gets 2.5 dp
            // and hole 62; a 1080 px screen at density 3 lands in the middle branch with (int)(3 ×
            // 2.5) = 7 px margins.
            if (width > 1080) {
                int margins = (int) (deviceDensity * 4f);
                layoutParams.setMargins(margins, margins, margins, margins);
                pieChart.setHoleRadius(62);
            }
            else if (width <= 720) {
                int margins = (int) (deviceDensity * 1.5f);
                layoutParams.setMargins(margins, margins, margins, margins);
                pieChart.setHoleRadius(64);
            }
            else {
                int margins = (int) (deviceDensity * 2.5f);
                layoutParams.setMargins(margins, margins, margins, margins);
                pieChart.setHoleRadius(62);
            }

            pieChart.setLayoutParams(layoutParams);

            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {
                    AppUsageViewHolder.this.highlight = null;
                    // Storing the highlight before rendering lets a later setupChartData restore
                    // this selection.
                    AppUsageViewHolder.this.highlight = highlight;
                    showHighlight(highlight);
                }

                @Override
                public void onNothingSelected() {
                    // Deselecting restores the default view: the total launch count, its caption
                    // and an untinted ring icon.
                    totalLaunchesText.setText(String.valueOf(totalLaunches));
                    centerText.setText(view.getContext().getString(R.string.total_app_launches));
                    hintText.setText(view.getContext().getString(R.string.click_on_chart_sector_area_for_its_detail));
                    ringsIcon.setImageTintList(null);

                    // This clears the holder's field, so the next rebuild does not reselect
                    // anything.
                    highlight = null;
                }
            });
        }

        public void setupChartData(ArrayList<MessengerItemTile> items) {
            int count = 0;
            final ArrayList<PieEntry> chartData = new ArrayList<>();

            // The list is copied before sorting, so the adapter's own list, which tile rows read
            // by position, keeps its order; later calls reuse the same copy.
            if (chartItems == null) {
                chartItems = new ArrayList<>(items);
            } else {
                chartItems.clear();
                chartItems.addAll(items);
            }

            // An empty list returns before the totals or the chart are touched, so whatever was
            // drawn before stays on screen.
            if (chartItems.size() == 0) {
                return;
            }

            Collections.sort(chartItems, ByCountComparator.BY_COUNT);

            totalLaunches = 0;
            sliceColors.clear();

            for (int i = 0; i < chartItems.size(); i++) {
                // count tracks slices made, not items seen: items with no launches are skipped and
                // take no colour slot, so the colours run on without gaps from pie0.
                if (count < 9) {
                    if (chartItems.get(i).totalUsage > 0) {
                        totalLaunches += chartItems.get(i).totalUsage;

                        // The entry's data is the item's index in the sorted copy.
                        chartData.add(new PieEntry(chartItems.get(i).totalUsage, Integer.valueOf(i)));

                        switch (count) {
                            case 0: {
                                sliceColors.add(itemView.getContext().getColor(R.color.pie0));
                                break;
                            }
                            case 1: {
                                sliceColors.add(itemView.getContext().getColor(R.color.pie1));
                                break;
                            }
                            case 2: {
                                sliceColors.add(itemView.getContext().getColor(R.color.pie2));
                                break;
                            }
                            case 3: {
                                sliceColors.add(itemView.getContext().getColor(R.color.pie3));
                                break;
                            }
                            case 4: {
                                sliceColors.add(itemView.getContext().getColor(R.color.pie4));
                                break;
                            }
                            case 5: {
                                sliceColors.add(itemView.getContext().getColor(R.color.pie5));
                                break;
                            }
                            case 6: {
                                sliceColors.add(itemView.getContext().getColor(R.color.pie6));
                                break;
                            }
                            case 7: {
                                sliceColors.add(itemView.getContext().getColor(R.color.pie7));
                                break;
                            }
                            case 8: {
                                sliceColors.add(itemView.getContext().getColor(R.color.pie8));
                                break;
                            }
                        }
                        count++;
                    }
                } else {
                    // everything past the ninth app goes into one shared slice
                    float val = 0f;
                    // For example, with twelve apps that all have launches, items 0 to 8 get their
                    // own slices and items 9, 10 and 11 are summed into slice 9, after which the
                    // loop stops.
                    for (int j = i; j < chartItems.size(); j++) {
                        if (chartItems.get(j).totalUsage > 0) {
                            val = val + chartItems.get(j).totalUsage;
                            totalLaunches += chartItems.get(j).totalUsage;
                        }
                    }

                    chartData.add(new PieEntry(val, Integer.valueOf(9)));
                    sliceColors.add(itemView.getContext().getColor(R.color.pie9));
                    break;
                }
            }

            PieDataSet pieDataSet = new PieDataSet(chartData, null);
            pieDataSet.setSliceSpace(5f);
            pieDataSet.setValueTextSize(12);
            pieDataSet.setColors(sliceColors);

            PieData data = new PieData(pieDataSet);
            // Set after the data set's size of 12, this data-level 0 is applied to every data set
            // and so is the value that holds; slice values are drawn at size zero.
            data.setValueTextSize(0);

            // Until a slice is selected, the big number shows the raw total, for example 7 for
            // launches of 3, 2 and 2.
            totalLaunchesText.setText(String.valueOf(totalLaunches));

            pieChart.setVisibility(View.VISIBLE);
            pieChart.setData(data);

            pieChart.invalidate();
            pieChart.notifyDataSetChanged();

            if (highlight != null) {
                // The highlight's x is the slice index; it is reapplied only while that index
                // still exists in the new data.
                if (highlight.getX() < chartData.size()) {
                    showHighlight(highlight);
                } else {
                    // The selected slice is gone from the rebuilt chart, so the selection is cleared.
                    pieChart.highlightValue(null, true);
                }
            }
        }
    }

    public HomeAdapter(@NonNull ArrayList<MessengerItemTile> messengerItems, @NonNull HomeItemListener listener) {
        this.messengerItems = Objects.requireNonNull(messengerItems, "messengerItems is marked non-null but is null");
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Four fixed rows surround the apps: with 3 apps the count is 7, positions 1 to 3 are
        // tiles, 4 is customize, 5 the chart and 6 the spacer; with no apps, position 1 is the
        // customize row.
        return messengerItems.size() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.viewholder_home_pull_tab;
        }
        else if (position == messengerItems.size() + 1) {
            return R.layout.viewholder_customize_messages;
        }
        else if (position == messengerItems.size() + 2) {
            return R.layout.viewholder_app_usage_chart;
        }
        else if (position == messengerItems.size() + 3) {
            return R.layout.viewholder_dummy_100dp;
        }
        return R.layout.viewholder_messenger_item_tile;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.viewholder_messenger_item_tile) {
            return new MessengerItemViewHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
        }
        else if (viewType == R.layout.viewholder_customize_messages) {
            return new CustomizeViewHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
        }
        else if (viewType == R.layout.viewholder_app_usage_chart) {
            return new AppUsageViewHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
        }
        else {
            // The pull tab and spacer layouts, and any unmatched id, get the plain ItemViewHolder,
            // which onBindViewHolder leaves untouched.
            return new ItemViewHolder(LayoutUtil.inflate(parent, viewType, parent, false));
        }
    }

    /**
     * Declares no methods; click helpers such as OpenUsageClickListener cast it to the concrete
     * fragment to reach its callbacks.
     */
    public interface HomeItemListener {

    }
}
