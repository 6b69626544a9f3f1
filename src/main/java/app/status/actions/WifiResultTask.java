package app.status.actions;

import android.util.SparseArray;

import app.barcode.model.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills a Wi-Fi result from the first barcode and then tries to join the network.
 */
public final class WifiResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray results;

    public WifiResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray results) {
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

        result.type = 9;
        result.iconRes = R.drawable.ic_barcode_wifi;
        result.title = activity.getString(R.string.wifi);

        if (((e.c.a.a.k.d.a) results.valueAt(0)).c != null) {
            result.rawText = ((e.c.a.a.k.d.a) results.valueAt(0)).c;
        }
        // This field is copied on every scan, with no null or empty check.
        result.detail = String.valueOf(((e.c.a.a.k.d.a) results.valueAt(0)).j.d_4);
        if (((e.c.a.a.k.d.a) results.valueAt(0)).j.b != null && !((e.c.a.a.k.d.a) results.valueAt(0)).j.b.equals("")) {
            result.first = ((e.c.a.a.k.d.a) results.valueAt(0)).j.b;
        }
        if (((e.c.a.a.k.d.a) results.valueAt(0)).j.c != null && !((e.c.a.a.k.d.a) results.valueAt(0)).j.c.equals("")) {
            result.second = ((e.c.a.a.k.d.a) results.valueAt(0)).j.c;
        }
        // autoConnect is true only for Wi-Fi results.
        result.autoConnect = true;
        result.timestamp = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        // Runs after the insert is queued. first or second may still hold earlier values or null
        // if the barcode lacked them.
        activity.connectToWifi(result.first, result.second);
        activity.flagI = false;
    }
}
