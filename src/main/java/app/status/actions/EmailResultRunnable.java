/*
 * Turns the first detected barcode into an email result and saves it, in the same order of steps
 * as the contact and SMS runnables: hide the camera, collapse the app bar, vibrate for 200 ms,
 * fill the result, reset the hint text and queue an insert.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class EmailResultRunnable implements Runnable {
    public final BarcodeItem result;
    public final SparseArray<Barcode> results;
    public final BarcodeScannerActivity activity;

    public EmailResultRunnable(BarcodeScannerActivity activity, BarcodeItem result, SparseArray<Barcode> results) {
        this.activity = activity;
        this.result = result;
        this.results = results;
    }

    @Override
    public final void run() {
        // scanHandled stays true while this method runs and is cleared at its end.
        activity.scanHandled = true;
        activity.hideCameraView();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);

        // Type 2 marks email results.
        result.barcodeType = 2;
        result.barcodeLogo = R.drawable.ic_barcode_email;
        result.barcodeTitle = activity.getString(R.string.email);
        if (results.valueAt(0).rawValue != null)
            result.rawValue = results.valueAt(0).rawValue;
        // Each email field is copied only when it is neither null nor empty, so a blank subject or
        // body leaves that slot of the result as it was. The address goes into the description
        // after "Mail to: ", and also alone into barcodeDataType1.
        if (results.valueAt(0).email.address != null
            && !results.valueAt(0).email.address.equals(""))
            result.barcodeDescription = "Mail to: " + results.valueAt(0).email.address;
        if (results.valueAt(0).email.address != null
            && !results.valueAt(0).email.address.equals(""))
            result.barcodeDataType1 = results.valueAt(0).email.address;
        if (results.valueAt(0).email.subject != null
            && !results.valueAt(0).email.subject.equals(""))
            result.barcodeDataType2 = results.valueAt(0).email.subject;
        if (results.valueAt(0).email.body != null
            && !results.valueAt(0).email.body.equals(""))
            result.barcodeDataType3 = results.valueAt(0).email.body;
        result.isResultStatusSeen = false;
        result.detectionDate = System.currentTimeMillis();

        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);

        activity.scanHandled = false;
    }
}
