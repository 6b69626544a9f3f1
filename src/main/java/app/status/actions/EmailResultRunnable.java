package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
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
        activity.scanHandled = true;
        activity.hideCameraView();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);

        // Type 2 marks an email entry.
        result.barcodeType = 2;
        result.barcodeLogo = R.drawable.ic_barcode_email;
        result.barcodeTitle = activity.getString(R.string.email);
        // Only the first detection is read; an empty results array would throw.
        if (((Barcode) results.valueAt(0)).rawValue != null)
            result.rawValue = ((Barcode) results.valueAt(0)).rawValue;
        // Empty strings are treated like null, so the item keeps its earlier values.
        if (((Barcode) results.valueAt(0)).email.address != null
            && !((Barcode) results.valueAt(0)).email.address.equals(""))
            result.barcodeDescription = "Mail to: " + ((Barcode) results.valueAt(0)).email.address;
        if (((Barcode) results.valueAt(0)).email.address != null
            && !((Barcode) results.valueAt(0)).email.address.equals(""))
            result.barcodeDataType1 = ((Barcode) results.valueAt(0)).email.address;
        if (((Barcode) results.valueAt(0)).email.subject != null
            && !((Barcode) results.valueAt(0)).email.subject.equals(""))
            result.barcodeDataType2 = ((Barcode) results.valueAt(0)).email.subject;
        if (((Barcode) results.valueAt(0)).email.body != null
            && !((Barcode) results.valueAt(0)).email.body.equals(""))
            result.barcodeDataType3 = ((Barcode) results.valueAt(0)).email.body;
        result.isResultStatusSeen = false;
        result.detectionDate = System.currentTimeMillis();

        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        // The insert runs asynchronously after this method returns.
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);

        activity.scanHandled = false;
    }
}
