package app.main.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class BarcodeSelectClickListener implements View.OnClickListener {
    public BarcodeSelectClickListener(BarcodeAdapter.BarcodeTileViewHolder barcodeTileViewHolder, BarcodeAdapter.BarcodeItemListener barcodeItemListener) {
        this.holder = barcodeTileViewHolder;
        this.listener = barcodeItemListener;
    }

    public final BarcodeAdapter.BarcodeTileViewHolder holder;
    public final BarcodeAdapter.BarcodeItemListener listener;

    /**
     * Reads the holder position at click time and reports it as a selection click.
     */
    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder barcodeTileViewHolder = this.holder;
        BarcodeAdapter.BarcodeItemListener barcodeItemListener = this.listener;
        int position = barcodeTileViewHolder.getAdapterPosition();
        ((BarcodeScannerActivity) barcodeItemListener).openScannedItem(position, true);
    }
}
