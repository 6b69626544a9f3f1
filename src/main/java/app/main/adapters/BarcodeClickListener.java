/*
 * Opens the scanned item for a tapped unseen barcode row. It passes the row's current adapter
 * position to the listener with the flag set to false.
 */
package app.main.adapters;

import android.view.View;

public final class BarcodeClickListener implements View.OnClickListener {
    public BarcodeClickListener(BarcodeAdapter.BarcodeUnseenViewHolder barcodeUnseenViewHolder, BarcodeAdapter.BarcodeItemListener barcodeItemListener) {
        this.holder = barcodeUnseenViewHolder;
        this.listener = barcodeItemListener;
    }

    public final BarcodeAdapter.BarcodeUnseenViewHolder holder;
    public final BarcodeAdapter.BarcodeItemListener listener;

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so it follows any moves or removals since the row
        // was bound.
        int position = holder.getAdapterPosition();
        listener.openScannedItem(position, false);
    }
}
