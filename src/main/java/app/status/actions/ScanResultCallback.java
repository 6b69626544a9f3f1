package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Receives detections and hands the first barcode to a type-specific runnable.
 */
public class ScanResultCallback implements Detector.Processor<Barcode> {
    public final BarcodeScannerActivity activity;

    public void receiveDetections(Detector.Detections<Barcode> detections) {
        BarcodeScannerActivity activity = this.activity;
        SparseArray<Barcode> detectedItems = detections.getDetectedItems();
        boolean processing = activity.scanHandled;
        // Drops frames while a previous result is being handled or when nothing was detected, so
        // valueAt(0) below is always in range.
        if (processing || detectedItems.size() <= 0) {
            return;
        }

        // A fresh item per accepted frame; the posted runnable fills and owns it.
        BarcodeItem item = new BarcodeItem();
        // dispatch on the value format of the first detected barcode
        switch (detectedItems.valueAt(0).valueFormat) {
            case 1:
                // Posting to a view moves the work onto the UI thread, since this callback may not
                // run there.
                activity.hintText.post(new ContactInfoRunnable(activity, item, detectedItems));
                break;
            case 2:
                activity.hintText.post(new EmailResultRunnable(activity, item, detectedItems));
                break;
            case 3:
                activity.hintText.post(new BarcodeIsbnRunnable(activity, item, detectedItems));
                break;
            case 4:
                activity.hintText.post(new BarcodeQrPhoneRunnable(activity, item, detectedItems));
                break;
            case 5:
                activity.hintText.post(new ProductScanResultRunnable(activity, item, detectedItems));
                break;
            case 6:
                activity.hintText.post(new SmsResultRunnable(activity, item, detectedItems));
                break;
            case 7:
                activity.hintText.post(new TextResultTask(activity, item, detectedItems));
                break;
            case 8:
                activity.hintText.post(new UrlResultTask(activity, item, detectedItems));
                break;
            case 9:
                activity.hintText.post(new WifiResultTask(activity, item, detectedItems));
                break;
            case 10:
                activity.hintText.post(new LocationResultTask(activity, item, detectedItems));
                break;
            case 11:
                activity.hintText.post(new CalendarResultTask(activity, item, detectedItems));
                break;
            // Unlisted format values are ignored and the item is discarded.
            default:
        }
    }

    public ScanResultCallback(BarcodeScannerActivity activity) {
        this.activity = activity;
    }
}
