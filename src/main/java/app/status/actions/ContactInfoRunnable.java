package app.status.actions;

import android.util.SparseArray;

import app.data.model.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills a scanned BarcodeItem from a contact-info result and stores it in the scan history.
 */
public final class ContactInfoRunnable implements Runnable {
    public final BarcodeItem result;
    public final SparseArray results;
    public final BarcodeScannerActivity activity;

    public ContactInfoRunnable(BarcodeScannerActivity activity, BarcodeItem result, SparseArray results) {
        this.activity = activity;
        this.result = result;
        this.results = results;
    }

    @Override
    public final void run() {
        // handlingResult is held true while this runs and reset at the end.
        activity.handlingResult = true;
        activity.hideCameraView();
        activity.appBarLayout.d(false, true, true);
        activity.vibrator.vibrate(200);

        // Type 1 marks a contact-info entry.
        result.type = 1;
        result.iconRes = R.drawable.ic_barcode_contact_info;
        result.title = activity.getString(R.string.contact_info);
        // Only the first detection in results is used; an empty array would fail at valueAt(0).
        if (((e.c.a.a.k.d.a) results.valueAt(0)).c != null)
            result.rawText = ((e.c.a.a.k.d.a) results.valueAt(0)).c;

        if (((e.c.a.a.k.d.a) results.valueAt(0)).n.b != null) {
            // primaryText and secondaryText get the same value.
            result.primaryText = ((e.c.a.a.k.d.a) results.valueAt(0)).n.b.b;
            result.secondaryText = ((e.c.a.a.k.d.a) results.valueAt(0)).n.b.b;
        }

        if (((e.c.a.a.k.d.a) results.valueAt(0)).n.e != null)
            result.extraOne = ((e.c.a.a.k.d.a) results.valueAt(0)).n.e[0].c;

        if (((e.c.a.a.k.d.a) results.valueAt(0)).n.f != null)
            result.extraTwo = ((e.c.a.a.k.d.a) results.valueAt(0)).n.f[0].c;

        if (((e.c.a.a.k.d.a) results.valueAt(0)).n.h != null)
            result.extraThree = ((e.c.a.a.k.d.a) results.valueAt(0)).n.h[0].c[0];

        if (((e.c.a.a.k.d.a) results.valueAt(0)).n.c != null)
            result.extraFour = ((e.c.a.a.k.d.a) results.valueAt(0)).n.c;

        result.favorite = false;
        result.timestamp = System.currentTimeMillis();

        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        // The item is inserted through an async task, so the write finishes after this method
        // returns.
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);

        activity.handlingResult = false;
    }
}
