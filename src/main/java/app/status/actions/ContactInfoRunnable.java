/*
 * Fills a scan result from the first detected barcode when that barcode holds contact info, then
 * stores it. It hides the camera view, collapses the app bar and vibrates. It then copies the
 * name, first phone, first email, first address line and organization into the result's slots and
 * gives the result to an insert task on the activity's dao. It reads fields that
 * BarcodeSetupRunnable sets up, so it has to run after that setup.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class ContactInfoRunnable implements Runnable {
    public final BarcodeItem result;
    public final SparseArray<Barcode> results;
    public final BarcodeScannerActivity activity;

    public ContactInfoRunnable(BarcodeScannerActivity activity, BarcodeItem result, SparseArray<Barcode> results) {
        this.activity = activity;
        this.result = result;
        this.results = results;
    }

    @Override
    public final void run() {
        // scanHandled is held true while this runs and reset at the end.
        activity.scanHandled = true;
        activity.hideCameraView();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);

        // Type 1 marks contact results; the email and SMS runnables use 2 and 6.
        result.barcodeType = 1;
        result.barcodeLogo = R.drawable.ic_barcode_contact_info;
        result.barcodeTitle = activity.getString(R.string.contact_info);
        // Only index 0 of the detections is read; any further barcodes in the array are ignored.
        if (results.valueAt(0).rawValue != null)
            result.rawValue = results.valueAt(0).rawValue;

        if (results.valueAt(0).contactInfo.name != null) {
            // The description and the first detail get the same value.
            result.barcodeDescription = results.valueAt(0).contactInfo.name.formattedName;
            result.barcodeDataType1 = results.valueAt(0).contactInfo.name.formattedName;
        }

        if (results.valueAt(0).contactInfo.phones != null
                && results.valueAt(0).contactInfo.phones.length > 0)
            result.barcodeDataType2 = results.valueAt(0).contactInfo.phones[0].number;

        if (results.valueAt(0).contactInfo.emails != null
                && results.valueAt(0).contactInfo.emails.length > 0)
            result.barcodeDataType3 = results.valueAt(0).contactInfo.emails[0].address;

        // From the first address only its first line is kept. Phone, email and address each take
        // element 0 of their arrays, after the null and length checks.
        if (results.valueAt(0).contactInfo.addresses != null
                && results.valueAt(0).contactInfo.addresses.length > 0)
            result.barcodeDataType4 = results.valueAt(0).contactInfo.addresses[0].addressLines[0];

        if (results.valueAt(0).contactInfo.organization != null)
            result.barcodeDataType5 = results.valueAt(0).contactInfo.organization;

        // Each stored result starts as unseen and is stamped with the current time in
        // milliseconds.
        result.isResultStatusSeen = false;
        result.detectionDate = System.currentTimeMillis();

        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        // The insert runs as a task on the dao. The history list then updates through the
        // HistoryObserver subscription, not from this method.
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);

        activity.scanHandled = false;
    }
}
