package app.status.actions;

import android.util.SparseArray;

import app.barcode.model.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills a webpage result from the first barcode's URL and stores it. Needs at least one entry in
 * results.
 */
public final class UrlResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray results;

    public UrlResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray results) {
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

        result.type = 8;
        result.iconRes = R.drawable.ic_barcode_url;
        result.title = activity.getString(R.string.webpage);

        if (((e.c.a.a.k.d.a) results.valueAt(0)).c != null) {
            result.rawText = ((e.c.a.a.k.d.a) results.valueAt(0)).c;
        }

        if (((e.c.a.a.k.d.a) results.valueAt(0)).k.c != null && !((e.c.a.a.k.d.a) results.valueAt(0)).k.c.equals("")) {
            result.content = ((e.c.a.a.k.d.a) results.valueAt(0)).k.c.replace("http://", "").replace("https://", "");
            result.detail = ((e.c.a.a.k.d.a) results.valueAt(0)).k.c;
        }

        result.autoConnect = false;
        result.timestamp = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        activity.flagI = false;
    }
}
