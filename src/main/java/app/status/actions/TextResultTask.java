package app.status.actions;

import android.util.SparseArray;

import app.barcode.model.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Stores the first barcode as plain text. Needs at least one entry in results.
 */
public final class TextResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray results;

    public TextResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray results) {
        this.activity = activity;
        this.result = result;
        this.results = results;
    }

    @Override
    public final void run() {
        activity.flagI = true;
        activity.hideCameraView();
        activity.appBarLayout.d(false, true, true);
        activity.vibrator.vibrate(200);

        result.type = 7;
        result.iconRes = R.drawable.ic_barcode_text;
        result.title = activity.getString(R.string.text);

        if (((e.c.a.a.k.d.a) results.valueAt(0)).c != null) {
            result.rawText = ((e.c.a.a.k.d.a) results.valueAt(0)).c;
            // For text, content is the same as the raw value.
            result.content = ((e.c.a.a.k.d.a) results.valueAt(0)).c;
        }

        result.autoConnect = false;
        result.timestamp = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        activity.flagI = false;
    }
}
