/*
 * Opens the scanned item for a tapped barcode tile row. It passes the row's current adapter
 * position to the listener with the flag set to true.
 */
package app.main.adapters;

import android.view.View;

public final class BarcodeSelectClickListener implements View.OnClickListener {
    public BarcodeSelectClickListener(BarcodeAdapter.BarcodeTileViewHolder barcodeTileViewHolder, BarcodeAdapter.BarcodeItemListener barcodeItemListener) {
        this.holder = barcodeTileViewHolder;
        this.listener = barcodeItemListener;
    }

    public final BarcodeAdapter.BarcodeTileViewHolder holder;
    public final BarcodeAdapter.BarcodeItemListener listener;

    @Override
    public final void onClick(View view) {
        // Reading the position at click time keeps it correct after rows above it shift.
        int position = holder.getAdapterPosition();
        listener.openScannedItem(position, true);
    }
}
