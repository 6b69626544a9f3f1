package app.status.actions;

import android.util.SparseArray;

import app.data.model.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills a scanned BarcodeItem from an SMS result and stores it in the scan history.
 */
public final class SmsResultRunnable implements Runnable {
    public final BarcodeItem result;
    public final SparseArray results;
    public final BarcodeScannerActivity activity;

    public SmsResultRunnable(BarcodeScannerActivity activity, BarcodeItem result, SparseArray results) {
        this.activity = activity;
        this.result = result;
        this.results = results;
    }

    @Override
    public final void run() {
        activity.handlingResult = true;
        activity.hideCameraView();
        activity.appBarLayout.d(false, true, true);
        activity.vibrator.vibrate(200);

        // Type 6 marks an SMS entry.
        result.type = 6;
        result.iconRes = R.drawable.ic_barcode_sms;
        result.title = activity.getString(R.string.sms);
        // Only the first detection is read; an empty results array would throw.
        if (((e.c.a.a.k.d.a) results.valueAt(0)).c != null)
            result.rawText = ((e.c.a.a.k.d.a) results.valueAt(0)).c;
        // The number fills both lines, the primary one prefixed with "Send to: ".
        if (((e.c.a.a.k.d.a) results.valueAt(0)).i.c != null
            && !((e.c.a.a.k.d.a) results.valueAt(0)).i.c.equals(""))
            result.primaryText = "Send to: " + ((e.c.a.a.k.d.a) results.valueAt(0)).i.c;
        if (((e.c.a.a.k.d.a) results.valueAt(0)).i.c != null
            && !((e.c.a.a.k.d.a) results.valueAt(0)).i.c.equals(""))
            result.secondaryText = ((e.c.a.a.k.d.a) results.valueAt(0)).i.c;
        if (((e.c.a.a.k.d.a) results.valueAt(0)).i.b != null
            && !((e.c.a.a.k.d.a) results.valueAt(0)).i.b.equals(""))
            result.extraOne = ((e.c.a.a.k.d.a) results.valueAt(0)).i.b;
        result.favorite = false;
        result.timestamp = System.currentTimeMillis();

        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);

        activity.handlingResult = false;
    }
}
