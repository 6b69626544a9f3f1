package app.status.actions;

import android.util.SparseArray;

import java.util.Calendar;

import app.barcode.model.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

/**
 * Fills a scanned calendar-event result from the first barcode in results and stores it. Assumes
 * results holds at least one entry; valueAt(0) fails on an empty array.
 */
public final class CalendarResultTask implements Runnable {
    public final BarcodeScannerActivity activity;
    public final BarcodeItem result;
    public final SparseArray results;

    public CalendarResultTask(BarcodeScannerActivity activity, BarcodeItem result, SparseArray results) {
        this.activity = activity;
        this.result = result;
        this.results = results;
    }

    @Override
    public final void run() {
        // flagI is set while the result is built and cleared at the end.
        activity.flagI = true;
        activity.hideCameraView();
        activity.appBarLayout.d(false, true, true);
        activity.vibrator.vibrate(200);

        // Type 11 marks a calendar entry; the other result tasks use 7 to 10.
        result.type = 11;
        result.iconRes = R.drawable.ic_barcode_calendar;
        result.title = activity.getString(R.string.calendar_event);
        // Fields the barcode leaves null or empty keep whatever value result already had.
        if (((e.c.a.a.k.d.a) results.valueAt(0)).c != null) {
            result.rawText = ((e.c.a.a.k.d.a) results.valueAt(0)).c;
        }
        if (((e.c.a.a.k.d.a) results.valueAt(0)).m.b != null &&
                !((e.c.a.a.k.d.a) results.valueAt(0)).m.b.equals("")) {
            result.content = ((e.c.a.a.k.d.a) results.valueAt(0)).m.b;
        }
        if (((e.c.a.a.k.d.a) results.valueAt(0)).m.c != null &&
                !((e.c.a.a.k.d.a) results.valueAt(0)).m.c.equals("")) {
            result.detail = ((e.c.a.a.k.d.a) results.valueAt(0)).m.c;
        }
        if (((e.c.a.a.k.d.a) results.valueAt(0)).m.d_4 != null &&
                !((e.c.a.a.k.d.a) results.valueAt(0)).m.d_4.equals("")) {
            result.first = ((e.c.a.a.k.d.a) results.valueAt(0)).m.d_4;
        }
        if (((e.c.a.a.k.d.a) results.valueAt(0)).m.g != null) {
            Calendar cal = Calendar.getInstance();
            // Calendar months are zero-based, so a month of 3 becomes 2. Milliseconds are not
            // reset, so they keep the value from getInstance().
            cal.set(
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.g.b,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.g.c - 1,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.g.d_4,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.g.e,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.g.f,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.g.g
            );
            // Start time is stored as epoch milliseconds in text form, e.g. "1700000000000".
            result.second = String.valueOf(cal.getTimeInMillis());
        }
        if (((e.c.a.a.k.d.a) results.valueAt(0)).m.h != null) {
            Calendar cal = Calendar.getInstance();
            cal.set(
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.h.b,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.h.c - 1,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.h.d_4,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.h.e,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.h.f,
                    ((e.c.a.a.k.d.a) results.valueAt(0)).m.h.g
            );
            // End time uses the same epoch-millisecond string form as second.
            result.third = String.valueOf(cal.getTimeInMillis());
        }
        if (((e.c.a.a.k.d.a) results.valueAt(0)).m.e != null &&
                !((e.c.a.a.k.d.a) results.valueAt(0)).m.e.equals("")) {
            result.fourth = ((e.c.a.a.k.d.a) results.valueAt(0)).m.e;
        }
        result.autoConnect = false;
        result.timestamp = System.currentTimeMillis();
        activity.hintText.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.ScanItemInsertTask(activity.dao).execute(result);
        activity.flagI = false;
    }
}
