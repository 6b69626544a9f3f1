/*
 * Sets up the barcode scanner screen in one pass and stores each view and object it finds or
 * builds in fields of the given activity, where its listeners and callbacks can reach them later.
 * It finds the header views, sets up the blinking scan-line animations, attaches click listeners,
 * builds a barcode detector with a camera source over it, hooks the preview surface to a callback,
 * and sends detections to a result callback. Last, it prepares the history list with
 * swipe-to-dismiss and subscribes to the stored scan items. It needs the activity's layout already
 * set, because every lookup is by view id.
 */
package app.status.actions;

import android.content.Context;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.adapters.BarcodeAdapter;
import app.timer.apps.SwipeToDismissCallback;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.database.BarcodeDatabase;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class BarcodeSetupRunnable implements Runnable {
    public final BarcodeScannerActivity activity;

    public BarcodeSetupRunnable(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.hintText = activity.findViewById(R.id.barcode_activity_trick_title);

        activity.appBarLayout = activity.findViewById(R.id.barcode_activity_appbar);
        activity.appBarLayout.addOnOffsetChangedListener(new ScannerAppBarListener(activity));

        activity.animatedView = activity.findViewById(R.id.barcode_activity_scanner_blinker);
        // The hide animation fades the blinker from transparent to opaque in 100 ms and restarts
        // without end. It is started at once on the blinker, which is made visible just before.
        activity.hideAnimation = new AlphaAnimation(0.0F, 1.0F);
        activity.hideAnimation.setInterpolator(new DecelerateInterpolator());
        activity.hideAnimation.setDuration(100);
        activity.hideAnimation.setRepeatMode(Animation.RESTART);
        activity.hideAnimation.setRepeatCount(Animation.INFINITE);
        activity.animatedView.setVisibility(View.VISIBLE);
        activity.animatedView.startAnimation(activity.hideAnimation);
        activity.hideAnimation.setStartOffset(2000);
        // The show animation is only built and kept on the activity here, not started. With
        // REVERSE and INFINITE it goes opaque and back, 500 ms each way.
        activity.showAnimation = new AlphaAnimation(0.0F, 1.0F);
        activity.showAnimation.setInterpolator(new DecelerateInterpolator());
        activity.showAnimation.setDuration(500);
        activity.showAnimation.setRepeatMode(Animation.REVERSE);
        activity.showAnimation.setRepeatCount(Animation.INFINITE);

        Toolbar toolbar = activity.findViewById(R.id.barcode_activity_toolbar);
        toolbar.setNavigationOnClickListener(new ScannerBackClickListener(activity));

        AppCompatTextView historyTitle = activity.findViewById(R.id.vhlhtv);
        historyTitle.setText(activity.getString(R.string.scanning_hisory));

        activity.titleText = activity.findViewById(R.id.vhlsttv);

        activity.cameraPreview = activity.findViewById(R.id.barcode_activity_surface_view);

        activity.openButton = activity.findViewById(R.id.barcode_activity_start_btn);
        // The start and stop buttons each get a listener that holds the activity, so both work on
        // the camera fields this method fills in.
        activity.openButton.setOnClickListener(new CameraPermissionClickListener(activity));
        activity.cancelButton = activity.findViewById(R.id.barcode_activity_stop_btn);
        activity.cancelButton.setOnClickListener(new ScannerStopClickListener(activity));

        final Context context = activity.getApplicationContext();
        BarcodeDetector.Builder detectorOptions = new BarcodeDetector.Builder(context);
        // The barcode formats are set to 0 (all formats) before the detector is built.
        detectorOptions.setBarcodeFormats(0);
        BarcodeDetector barcodeDetector = detectorOptions.build();

        final Context appContext = activity.getApplicationContext();
        final CameraSource.Builder builder = new CameraSource.Builder(appContext, barcodeDetector);
        if (appContext == null) throw new IllegalArgumentException("No context supplied.");
        // The preview size of 768 by 1024 and autofocus are requested on the builder before build,
        // because the built source keeps these settings.
        builder.setRequestedPreviewSize(768, 1024);
        builder.setAutoFocusEnabled(true);

        // The camera source is built but not started here. The surface callback added below is
        // given the activity, and can reach cameraSource through it.
        activity.cameraSource = builder.build();

        SurfaceHolder holder = activity.cameraPreview.getHolder();
        holder.addCallback(new ScannerSurfaceCallback(activity));

        final ScanResultCallback scanCallback = new ScanResultCallback(activity);
        // The result callback is swapped under the detector's lock so detections never see a
        // half-set callback.
        barcodeDetector.setProcessor(scanCallback);

        // The vibrator is kept for the contact, email and SMS result runnables, which each vibrate
        // for 200 ms when they handle a scan.
        activity.vibrator = (Vibrator) activity.getApplicationContext()
            .getSystemService(Context.VIBRATOR_SERVICE);

        activity.resultsList = activity.findViewById(R.id.barcode_activity_history_recyclerView);
        // The layout manager and adapter are created now, but HistoryObserver attaches them to the
        // list only the first time it gets a non-empty item list.
        activity.layoutManager = new LinearLayoutManager(activity.resultsList.getContext());
        // The adapter wraps the activity's scannedItems list itself. HistoryObserver refreshes the
        // rows by clearing and refilling that same list and then notifying the adapter.
        activity.adapter = new BarcodeAdapter(activity.scannedItems, activity);
        SwipeToDismissCallback swipeToDismissCallback = new SwipeToDismissCallback(activity.adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDismissCallback);
        itemTouchHelper.attachToRecyclerView(activity.resultsList);

        BarcodeDatabase database = BarcodeDatabase.getInstance(activity.getApplicationContext());
        activity.dao = database.barcodeDao();
        // Because the activity is the lifecycle owner, the observer gets the current items once
        // the activity is started, gets them again on each database change, and is removed when
        // the activity is destroyed.
        activity.dao.getAllScanItems().observe(activity, new HistoryObserver(activity));
    }
}
