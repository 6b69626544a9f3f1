/*
 * Shows scanned barcode entries in a RecyclerView, using one of two tile layouts depending on
 * whether the entry's result has been seen. getItemViewType returns the layout resource id itself,
 * and onCreateViewHolder maps that id back to the matching holder class, which looks up its views
 * once. onBindViewHolder then fills in the title, description, icon and either a relative or a
 * formatted detection time. Swiping an entry removes it from the shared list at once and passes it
 * to the activity's delete task. Both the swipe path and the unseen holder cast the listener to
 * BarcodeScannerActivity, so the listener must be that activity.
 */
package app.main.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lombok.NonNull;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;
import app.main.entity.BarcodeItem;
import app.timer.apps.SwipeToDismissCallback;
import shared.util.layout.helpers.LayoutUtil;

public class BarcodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeToDismissCallback.OnItemSwipedListener {

    /**
     * The caller's own list, not a copy: removals in onItemSwiped change it for whoever passed it
     * in, and every position reads from it.
     */
    @NonNull public final List<BarcodeItem> barcodeItems;
    @NonNull public final BarcodeItemListener listener;


    @Override
    public void onItemSwiped(int position) {
        // The item is read before removal so the entry can still be handed to the task that
        // deletes its row after it leaves the list.
        BarcodeItem barcodeItem = barcodeItems.get(position);
        barcodeItems.remove(position);
        // This has to come after the removal, so the adapter's count already matches when
        // RecyclerView animates just this one row away.
        notifyItemRemoved(position);
        // The cast throws ClassCastException unless the listener is a BarcodeScannerActivity; the
        // skip flag is set on that activity before its dao is handed to a new delete task.
        BarcodeScannerActivity activity = (BarcodeScannerActivity) listener;
        activity.skipHistoryReload = true;
        new BarcodeScannerActivity.ScanItemDeleteTask(activity.dao).execute(barcodeItem);
    }

    @Override
    public int getItemViewType(int position) {
        // Seen entries get the plain tile and unseen ones the tile with a results button; the
        // returned layout id is the view type that onCreateViewHolder switches on.
        if (barcodeItems.get(position).isResultStatusSeen) {
            return R.layout.viewholder_barcode_item_tile;
        }
        else{
            return R.layout.viewholder_barcode_item_unseen_tile;
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BarcodeUnseenViewHolder) {
            BarcodeUnseenViewHolder barcodeUnseenViewHolder = (BarcodeUnseenViewHolder) holder;
            BarcodeItem barcodeItem = barcodeItems.get(position);
            barcodeUnseenViewHolder.mainTitle.setText(barcodeItem.barcodeTitle);
            barcodeUnseenViewHolder.description.setText(barcodeItem.barcodeDescription);
            // barcodeLogo is used as a drawable resource id, resolved through the holder's own
            // context.
            barcodeUnseenViewHolder.icon.setImageDrawable(barcodeUnseenViewHolder.itemView.getContext().getDrawable(barcodeItem.barcodeLogo));

            // sets time text
            if (System.currentTimeMillis() - barcodeItem.detectionDate <= 120000) {
                // 120000 ms is two minutes: an entry found 90 seconds ago shows just now, while
                // one found 3 minutes ago gets the dated text instead.
                barcodeUnseenViewHolder.time.setText(barcodeUnseenViewHolder.itemView.getContext().getString(R.string.just_now));
            } else {
                // The holder's single Date is reset here rather than a new one made on each bind;
                // it carries this entry's time only for the formatting that follows.
                barcodeUnseenViewHolder.date.setTime(barcodeItem.detectionDate);
                // The date reads like "Mar 5, '24", whatever the length of the locale's day names.
                final String time = "on " + new SimpleDateFormat("MMM d, ''yy", Locale.getDefault()).format(barcodeUnseenViewHolder.date) + " | " + new SimpleDateFormat("h:mm a", Locale.getDefault()).format(barcodeUnseenViewHolder.date);
                barcodeUnseenViewHolder.time.setText(time);
            }

            // Items of type 9 relabel the results button; other types get the layout's label back,
            // as a recycled holder may carry the connect label.
            if (barcodeItem.barcodeType == 9) {
                barcodeUnseenViewHolder.viewResults.setText(barcodeUnseenViewHolder.itemView.getContext().getString(R.string.connect));
            } else {
                barcodeUnseenViewHolder.viewResults.setText(barcodeUnseenViewHolder.itemView.getContext().getString(R.string.barcode_view_results));
            }
        }
        else if (holder instanceof BarcodeTileViewHolder) {
            BarcodeTileViewHolder barcodeTileViewHolder = (BarcodeTileViewHolder) holder;
            BarcodeItem barcodeItem = barcodeItems.get(position);
            barcodeTileViewHolder.mainTitle.setText(barcodeItem.barcodeTitle);
            barcodeTileViewHolder.description.setText(barcodeItem.barcodeDescription);
            barcodeTileViewHolder.icon.setImageDrawable(barcodeTileViewHolder.itemView.getContext().getDrawable(barcodeItem.barcodeLogo));

            // sets time text
            if (System.currentTimeMillis() - barcodeItem.detectionDate <= 120000) {
                barcodeTileViewHolder.time.setText(barcodeTileViewHolder.itemView.getContext().getString(R.string.just_now));
            } else {
                barcodeTileViewHolder.date.setTime(barcodeItem.detectionDate);
                // Same text as the unseen tile: the doubled single quote in the pattern prints one
                // literal apostrophe, and month names follow the device locale, while the "on "
                // prefix and " | " separator stay fixed.
                final String time = "on " + new SimpleDateFormat("MMM d, ''yy", Locale.getDefault()).format(barcodeTileViewHolder.date) + " | " + new SimpleDateFormat("h:mm a", Locale.getDefault()).format(barcodeTileViewHolder.date);
                barcodeTileViewHolder.time.setText(time);
            }
        }
    }

    public static class BarcodeUnseenViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView mainTitle;
        public final AppCompatTextView description;
        public final AppCompatImageView icon;
        public final AppCompatTextView time;
        public final Date date;
        public final AppCompatButton viewResults;

        public BarcodeUnseenViewHolder(View view, BarcodeItemListener listener) {
            super(view);
            mainTitle = view.findViewById(R.id.barcode_unseen_tile_main_title);
            description = view.findViewById(R.id.barcode_unseen_tile_description);
            icon = view.findViewById(R.id.barcode_unseen_tile_icon);
            time = view.findViewById(R.id.barcode_unseen_tile_time);
            // One Date per holder, reused by every bind through setTime.
            date = new Date();
            viewResults = view.findViewById(R.id.barcode_unseen_tile_view_results);
            // On this tile only the results button takes clicks, whereas the seen tile makes its
            // whole row clickable.
            viewResults.setOnClickListener(new BarcodeClickListener(BarcodeUnseenViewHolder.this, listener));
            AppCompatTextView adFreeWarning = view.findViewById(R.id.barcode_unseen_tile_ad_warning);
            // The adFree flag is read once, when the holder is created; binding never touches this
            // view, so a recycled holder keeps the value it had at creation.
            adFreeWarning.setVisibility(((BarcodeScannerActivity) listener).adFree ? View.VISIBLE : View.GONE);
        }
    }

    public static class BarcodeTileViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView mainTitle;
        public final AppCompatTextView description;
        public final AppCompatImageView icon;
        public final AppCompatTextView time;
        public final Date date;

        public BarcodeTileViewHolder(View view, BarcodeItemListener listener) {
            super(view);
            mainTitle = view.findViewById(R.id.barcode_tile_main_title);
            description = view.findViewById(R.id.barcode_tile_description);
            icon = view.findViewById(R.id.barcode_tile_icon);
            date = new Date();
            time = view.findViewById(R.id.barcode_tile_time);
            view.setOnClickListener(new BarcodeSelectClickListener(BarcodeTileViewHolder.this, listener));
        }
    }

    public BarcodeAdapter(@NonNull List<BarcodeItem> barcodeItems, @NonNull BarcodeItemListener listener) {
        this.barcodeItems = Objects.requireNonNull(barcodeItems, "barcodeItems is marked non-null but is null");
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return barcodeItems.size();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch passes the view type straight through as the layout to inflate.
        if (viewType == R.layout.viewholder_barcode_item_tile) {
            return new BarcodeTileViewHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
        }
        else if (viewType == R.layout.viewholder_barcode_item_unseen_tile) {
            return new BarcodeUnseenViewHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
        }
        else {
            // Only the two tile layouts are valid view types here, so any other id throws
            // IllegalStateException.
            throw new IllegalStateException(LayoutUtil.concat("Unexpected value: ", viewType));
        }
    }

    /**
     * The adapter never calls this itself; it only hands the listener on to the holders' click
     * listeners.
     */
    public interface BarcodeItemListener {
        void openScannedItem(int position, boolean alreadySeen);
    }
}
