package app.status.actions;

import android.util.SparseArray;

import app.data.model.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills a scanned BarcodeItem from an email result and stores it in the scan history.
 */
public final class EmailResultRunnable implements Runnable {
    public final BarcodeItem result;
    public final SparseArray results;
    public final BarcodeScannerActivity activity;

    public EmailResultRunnable(BarcodeScannerActivity activity, BarcodeItem result, SparseArray results) {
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

        // Type 2 marks an email entry.
        result.type = 2;
        result.iconRes = R.drawable.ic_barcode_email;
        result.title = activity.getString(R.string.email);
        // Only the first detection is read; an empty results array would throw.
        if (((e.c.a.a.k.d.a) results.valueAt(0)).c != null)
            result.rawText = ((e.c.a.a.k.d.a) results.valueAt(0)).c;
        // Empty strings are treated like null, so the item keeps its earlier values.
        if (((e.c.a.a.k.d.a) results.valueAt(0)).g.c != null
            && !((e.c.a.a.k.d.a) results.valueAt(0)).g.c.equals(""))
            result.primaryText = "Mail to: " + ((e.c.a.a.k.d.a) results.valueAt(0)).g.c;
        if (((e.c.a.a.k.d.a) results.valueAt(0)).g.c != null
            && !((e.c.a.a.k.d.a) results.valueAt(0)).g.c.equals(""))
            result.secondaryText = ((e.c.a.a.k.d.a) results.valueAt(0)).g.c;
        if (((e.c.a.a.k.d.a) results.valueAt(0)).g.d_4 != null
            && !((e.c.a.a.k.d.a) results.valueAt(0)).g.d_4.equals(""))
            result.extraOne = ((e.c.a.a.k.d.a) results.valueAt(0)).g.d_4;
        if (((e.c.a.a.k.d.a) results.valueAt(0)).g.e != null
            && !((e.c.a.a.k.d.a) results.valueAt(0)).g.e.equals(""))
            result.extraTwo = ((e.c.a.a.k.d.a) results.valueAt(0)).g.e;
        result.favorite = false;
        result.timestamp = System.currentTimeMillis();

        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        // The insert runs asynchronously after this method returns.
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);

        activity.handlingResult = false;
    }
}
