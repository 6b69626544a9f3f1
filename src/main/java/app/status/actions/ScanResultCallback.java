/*
 * Receives barcode detections from the vision detector and hands the first detected barcode to a
 * handler runnable chosen by its value format. The runnables are posted to hintText, so their work
 * runs on the UI thread where views are changed. Detections are ignored while activity.scanHandled
 * is set, and a handler such as ProductScanResultRunnable sets that flag when it starts. Each
 * accepted call creates a fresh BarcodeItem for the chosen runnable to fill.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public class ScanResultCallback implements Detector.Processor<Barcode> {
    public final BarcodeScannerActivity activity;

    public void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> detectedItems = detections.getDetectedItems();
        // The early return on an empty set guarantees that valueAt(0) below has an element.
        if (activity.scanHandled || detectedItems.size() <= 0) {
            return;
        }

        // A new item is made before the format is known, even when no case matches.
        BarcodeItem item = new BarcodeItem();
        // dispatch on the value format of the first detected barcode
        switch (detectedItems.valueAt(0).valueFormat) {
            case Barcode.CONTACT_INFO:
                activity.hintText.post(new ContactInfoRunnable(activity, item, detectedItems));
                break;
            case Barcode.EMAIL:
                activity.hintText.post(new EmailResultRunnable(activity, item, detectedItems));
                break;
            case Barcode.ISBN:
                activity.hintText.post(new BarcodeIsbnRunnable(activity, item, detectedItems));
                break;
            case Barcode.PHONE:
                activity.hintText.post(new BarcodeQrPhoneRunnable(activity, item, detectedItems));
                break;
            case Barcode.PRODUCT:
                activity.hintText.post(new ProductScanResultRunnable(activity, item, detectedItems));
                break;
            case Barcode.SMS:
                activity.hintText.post(new SmsResultRunnable(activity, item, detectedItems));
                break;
            case Barcode.TEXT:
                activity.hintText.post(new TextResultTask(activity, item, detectedItems));
                break;
            case Barcode.URL:
                activity.hintText.post(new UrlResultTask(activity, item, detectedItems));
                break;
            case Barcode.WIFI:
                activity.hintText.post(new WifiResultTask(activity, item, detectedItems));
                break;
            case Barcode.GEO:
                activity.hintText.post(new LocationResultTask(activity, item, detectedItems));
                break;
            case Barcode.CALENDAR_EVENT:
                activity.hintText.post(new CalendarResultTask(activity, item, detectedItems));
                break;
            // Any format not listed posts nothing and leaves the new item unused.
            default:
        }
    }

    public ScanResultCallback(BarcodeScannerActivity activity) {
        this.activity = activity;
    }
}
