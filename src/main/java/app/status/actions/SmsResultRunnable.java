/*
 * Turns the first detected barcode into an SMS result and saves it, in the same order as the
 * contact and email runnables: hide, collapse, vibrate, fill, reset the hint and queue an insert.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class SmsResultRunnable implements Runnable {
    public final BarcodeItem result;
    public final SparseArray<Barcode> results;
    public final BarcodeScannerActivity activity;

    public SmsResultRunnable(BarcodeScannerActivity activity, BarcodeItem result, SparseArray<Barcode> results) {
        this.activity = activity;
        this.result = result;
        this.results = results;
    }

    @Override
    public final void run() {
        activity.scanHandled = true;
        activity.hideCameraView();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);

        // Type 6 marks SMS results.
        result.barcodeType = 6;
        result.barcodeLogo = R.drawable.ic_barcode_sms;
        result.barcodeTitle = activity.getString(R.string.sms);
        if (results.valueAt(0).rawValue != null)
            result.rawValue = results.valueAt(0).rawValue;
        // A phone number that is neither null nor empty goes into the description after "Send to:
        // ", and also alone into barcodeDataType1. The message text goes into barcodeDataType2
        // under the same check.
        if (results.valueAt(0).sms.phoneNumber != null
            && !results.valueAt(0).sms.phoneNumber.equals(""))
            result.barcodeDescription = "Send to: " + results.valueAt(0).sms.phoneNumber;
        if (results.valueAt(0).sms.phoneNumber != null
            && !results.valueAt(0).sms.phoneNumber.equals(""))
            result.barcodeDataType1 = results.valueAt(0).sms.phoneNumber;
        if (results.valueAt(0).sms.message != null
            && !results.valueAt(0).sms.message.equals(""))
            result.barcodeDataType2 = results.valueAt(0).sms.message;
        result.isResultStatusSeen = false;
        result.detectionDate = System.currentTimeMillis();

        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        // The insert task is given the dao that BarcodeSetupRunnable set. HistoryObserver receives
        // the new row through its database subscription.
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);

        activity.scanHandled = false;
    }
}
