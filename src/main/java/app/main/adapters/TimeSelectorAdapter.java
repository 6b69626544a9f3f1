/*
 * Supplies fixed time labels for a scrolling picker. Each row shows its position times five, and
 * no data set is held.
 */
package app.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import messenger.message.video.messenger.R;

/**
 * Adapter class to display time values in steps of 5
 * with {@link R.layout#viewholder_time_selector}
 *
 * */

@SuppressWarnings("CanBeFinal")
public class TimeSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 final int position) {

        // onCreateViewHolder only ever creates TimeViewHolder, so this check always passes here.
        if (viewHolder instanceof TimeViewHolder) {

            final TimeViewHolder holder = (TimeViewHolder) viewHolder;

            // Position 0 shows 0, position 1 shows 5, and the last position, 25, shows 125.
            holder.label.setText(String.valueOf(position * 5));

        }

    }


    @Override
    public int getItemCount() {

        // Twenty-six rows cover 0 to 125 in steps of 5, so changing this count changes the largest
        // value offered.
        return 26;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {

        // Only one view type exists, so viewType plays no part here.
        return new TimeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_time_selector, parent, false));

    }


    /**
     * Represents a view-Layout in respect to
     * {@link R.layout#viewholder_time_selector}
     *
     * */

    public static class TimeViewHolder extends RecyclerView.ViewHolder {


        /**
         * Displays the time value
         *
         * */

        public final AppCompatTextView label;


        public TimeViewHolder(final View itemView) {

            super(itemView);

            label = itemView.findViewById(R.id.vts_tv);

        }

    }

}
