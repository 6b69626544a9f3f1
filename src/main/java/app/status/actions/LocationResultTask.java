package app.status.actions;

import android.util.SparseArray;

import app.barcode.model.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Stores a geo result from the first barcode. Needs at least one entry in results.
 */
public final class LocationResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray results;

    public LocationResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray results) {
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

        result.type = 10;
        result.iconRes = R.drawable.ic_barcode_geo;
        result.title = activity.getString(R.string.location);

        if (((e.c.a.a.k.d.a) results.valueAt(0)).c != null) {
            result.rawText = ((e.c.a.a.k.d.a) results.valueAt(0)).c;
        }
        if (((e.c.a.a.k.d.a) results.valueAt(0)).l != null) {
            // For example, 1.5 and 2.0 give "lat: 1.5, long:2.0", with no space after "long:".
            result.content = new StringBuilder("lat: ").append(((e.c.a.a.k.d.a) results.valueAt(0)).l.b)
                    .append(", long:").append(((e.c.a.a.k.d.a) results.valueAt(0)).l.c).toString();
            result.detail = String.valueOf(((e.c.a.a.k.d.a) results.valueAt(0)).l.b);
            // This overwrites the previous line, so detail ends up holding only the second
            // coordinate.
            result.detail = String.valueOf(((e.c.a.a.k.d.a) results.valueAt(0)).l.c);
        }

        result.autoConnect = false;
        result.timestamp = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        activity.flagI = false;
    }
}
