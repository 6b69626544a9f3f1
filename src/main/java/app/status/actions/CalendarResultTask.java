/*
 * Turns the first barcode of a scan into a calendar entry and stores it. The constructor keeps the
 * activity, the item to fill and the detections. run blocks further handling through scanHandled,
 * closes the camera view, collapses the app bar and vibrates for 200 ms. It then copies the
 * event's text fields and its start and end times into the item, resets the hint and hands the
 * item to ScanItemInsertTask with the activity's dao. Only the entry at index 0 of the detections
 * is read, so at least one must be present.
 */
package app.status.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.Calendar;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class CalendarResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray<Barcode> results;

    public CalendarResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray<Barcode> results) {
        this.activity = activity;
        this.result = result;
        this.results = results;
    }

    @Override
    public final void run() {
        // scanHandled is set while the result is built and cleared at the end.
        activity.scanHandled = true;
        activity.hideCameraView();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);

        // Type code, icon and title are set on every run. The other fields change only when the
        // barcode supplies a value, so a reused item keeps earlier values where the event lacks
        // one.
        result.barcodeType = 11;
        result.barcodeLogo = R.drawable.ic_barcode_calendar;
        result.barcodeTitle = activity.getString(R.string.calendar_event);
        if (results.valueAt(0).rawValue != null) {
            result.rawValue = results.valueAt(0).rawValue;
        }
        // Null and empty strings are both skipped for summary, description, location and
        // organizer. The event itself is read without a check, so the first barcode must carry
        // one.
        if (results.valueAt(0).calendarEvent.summary != null &&
                !results.valueAt(0).calendarEvent.summary.equals("")) {
            result.barcodeDescription = results.valueAt(0).calendarEvent.summary;
        }
        if (results.valueAt(0).calendarEvent.description != null &&
                !results.valueAt(0).calendarEvent.description.equals("")) {
            result.barcodeDataType1 = results.valueAt(0).calendarEvent.description;
        }
        if (results.valueAt(0).calendarEvent.location != null &&
                !results.valueAt(0).calendarEvent.location.equals("")) {
            result.barcodeDataType2 = results.valueAt(0).calendarEvent.location;
        }
        if (results.valueAt(0).calendarEvent.start != null) {
            Calendar cal = Calendar.getInstance();
            // The month is lowered by one because java.util.Calendar counts months from zero, so a
            // barcode month of 3 becomes index 2, March. The fields are read in the device's
            // default time zone, and set leaves the millisecond field as getInstance filled it.
            cal.set(
                    results.valueAt(0).calendarEvent.start.year,
                    results.valueAt(0).calendarEvent.start.month - 1,
                    results.valueAt(0).calendarEvent.start.day,
                    results.valueAt(0).calendarEvent.start.hours,
                    results.valueAt(0).calendarEvent.start.minutes,
                    results.valueAt(0).calendarEvent.start.seconds
            );
            // The start is stored as a decimal string of epoch milliseconds, not as formatted
            // text.
            result.barcodeDataType3 = String.valueOf(cal.getTimeInMillis());
        }
        if (results.valueAt(0).calendarEvent.end != null) {
            Calendar cal = Calendar.getInstance();
            cal.set(
                    results.valueAt(0).calendarEvent.end.year,
                    results.valueAt(0).calendarEvent.end.month - 1,
                    results.valueAt(0).calendarEvent.end.day,
                    results.valueAt(0).calendarEvent.end.hours,
                    results.valueAt(0).calendarEvent.end.minutes,
                    results.valueAt(0).calendarEvent.end.seconds
            );
            // End time uses the same epoch-millisecond string form as the start.
            result.barcodeDataType4 = String.valueOf(cal.getTimeInMillis());
        }
        if (results.valueAt(0).calendarEvent.organizer != null &&
                !results.valueAt(0).calendarEvent.organizer.equals("")) {
            result.barcodeDataType5 = results.valueAt(0).calendarEvent.organizer;
        }
        // The detection time is taken now, after the fields are filled, and the item is marked
        // unseen.
        result.isResultStatusSeen = false;
        result.detectionDate = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        activity.scanHandled = false;
    }
}
