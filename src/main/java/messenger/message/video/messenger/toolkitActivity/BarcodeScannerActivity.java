/*
 * Runs a barcode scanner screen whose results live in scannedItems. onCreate themes the window,
 * reads the ad-free extra and posts a BarcodeSetupRunnable to the main looper 400 ms later. When
 * the adapter reports a tap, openScannedItem switches on the item's barcodeType to build
 * resultIntent and chooserTitle, and launchResultIntent then shows that intent in a chooser. Type
 * 9 instead joins a Wi-Fi network through connectToWifi. The first time an item is opened, it is
 * marked seen, given a title and saved by a background update task. The three static AsyncTask
 * classes each wrap one insert, delete or update of a BarcodeItem in a Room transaction.
 */
package messenger.message.video.messenger.toolkitActivity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.material.appbar.AppBarLayout;

import app.main.adapters.BarcodeAdapter;
import app.data.dao.BarcodeDao;
import app.data.dao.BarcodeDaoImpl;
import app.main.entity.BarcodeItem;
import app.status.actions.BarcodeSetupRunnable;

import java.util.ArrayList;
import java.util.List;

import messenger.message.video.messenger.R;

/**
 * As the adapter's BarcodeItemListener, this activity receives taps on list rows through
 * openScannedItem.
 */
public class BarcodeScannerActivity extends AppCompatActivity implements BarcodeAdapter.BarcodeItemListener {

    public static final int DEFAULT_VALUE = 0;
    public SurfaceView cameraPreview;
    public RecyclerView resultsList;
    public AppCompatButton cancelButton, openButton;
    public AppCompatTextView hintText, titleText;
    public CameraSource cameraSource;
    public Runnable startCameraTask;
    public BarcodeAdapter adapter;
    public Handler handler;
    public LinearLayoutManager layoutManager;
    public View animatedView;
    public Animation showAnimation, hideAnimation;
    public AppBarLayout appBarLayout;
    public BarcodeDao dao;
    public String chooserTitle;// title of the chooser used to open the scanned barcode of specific type
    public Intent resultIntent;
    public Vibrator vibrator;
    public int selectedPosition = -1;
    /**
     * openScannedItem reads this list by the adapter position it is given, so positions must stay
     * in step with the list shown.
     */
    public final List<BarcodeItem> scannedItems = new ArrayList<>();
    public boolean cameraReady = false;
    public boolean scanHandled = false;
    public boolean skipHistoryReload = false;
    /**
     * openScannedItem sets this flag, and launchResultIntent clears it again.
     */
    public boolean resultPending = false;
    public boolean adFree = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so the layout inflated below picks it up.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            setTheme(b.getInt("app_theme_style", R.style.LightThemePastelGreen));
            getWindow().setBackgroundDrawableResource(b.getInt("app_theme_bg"));
        }

        super.onCreate(savedInstanceState);

        common.ui.util.ActivityUtils.prepareActivity(BarcodeScannerActivity.this);


        setContentView(R.layout.activity_barcode_scanner);

        // The nested checks ensure the second getLong, which has no default, only runs once a
        // nonzero value is known to be present.
        if(b != null)
            if(b.getLong("user_ad_free_time",0)!= 0)
                if(b.getLong("user_ad_free_time") < System.currentTimeMillis())
                    adFree = true;


        // The setup runnable is posted 400 ms later on a main-looper handler, and onDestroy
        // removes it if it has not run yet.
        startCameraTask = new BarcodeSetupRunnable(this);
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(startCameraTask, 400);

    }


    @Override
    public void onPostResume() {
        super.onPostResume();

        if (resultPending) {
        }
    }

    /**
     * resolveActivity returns null when no installed activity can handle the intent, so the
     * chooser is shown only when at least one target exists. resultPending is cleared on both
     * paths.
     */
    public final void launchResultIntent() {

        // resultIntent is null when no earlier case built one.
        if (resultIntent != null && resultIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(resultIntent, chooserTitle));
        } else {
            Toast.makeText(this, "No App available to open results", Toast.LENGTH_LONG).show();
        }

        resultPending = false;
    }

    @Override
    public void openScannedItem(int position, boolean alreadySeen) {

        if (cameraPreview.getVisibility() != View.VISIBLE) {

            switch (scannedItems.get(position).barcodeType) {
                case 1: {
                    // Contact fields map in order: data 1 to 5 become name, phone, email, postal
                    // address and company.
                    resultIntent =
                            new Intent(ContactsContract.Intents.Insert.ACTION);
                    resultIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                    resultIntent.putExtra(ContactsContract.Intents.Insert.NAME,
                            scannedItems.get(position).barcodeDataType1);
                    resultIntent.putExtra(ContactsContract.Intents.Insert.PHONE,
                            scannedItems.get(position).barcodeDataType2);
                    resultIntent.putExtra(ContactsContract.Intents.Insert.EMAIL,
                            scannedItems.get(position).barcodeDataType3);
                    resultIntent.putExtra(ContactsContract.Intents.Insert.POSTAL,
                            scannedItems.get(position).barcodeDataType4);
                    resultIntent.putExtra(ContactsContract.Intents.Insert.COMPANY,
                            scannedItems.get(position).barcodeDataType5);
                    // The first open of an item marks it seen, sets its display title and saves it
                    // through ScanItemSaveTask. AsyncTask.execute runs these saves one at a time
                    // on a background thread, and the same pattern repeats in each case below.
                    if (!scannedItems.get(position).isResultStatusSeen) {
                        scannedItems.get(position).isResultStatusSeen
                                = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.contact_info);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }
                    chooserTitle = getString(R.string.select_app);
                    break;
                }
                case 2: {
                    // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps, and
                    // EXTRA_EMAIL must be a String array even for a single address.
                    resultIntent = new Intent(Intent.ACTION_SENDTO);
                    resultIntent.setData(Uri.parse("mailto:"));
                    resultIntent.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{scannedItems.get(position).barcodeDataType1});
                    // Subject and body are added only when they are non-null and non-empty, and
                    // they are trimmed first, so "  Hi " becomes "Hi".
                    if (scannedItems.get(position).barcodeDataType2 != null && !scannedItems.get(position).barcodeDataType2.equals
                            ("")) {
                        resultIntent.putExtra(Intent.EXTRA_SUBJECT,
                                scannedItems.get(position).barcodeDataType2.trim());
                    }
                    if (scannedItems.get(position).barcodeDataType3 != null && !scannedItems.get(position).barcodeDataType3.equals
                            ("")) {
                        resultIntent.putExtra(Intent.EXTRA_TEXT,
                                scannedItems.get(position).barcodeDataType3.trim());
                    }
                    if (!scannedItems.get(position).isResultStatusSeen
                    ) {
                        scannedItems.get(position).isResultStatusSeen
                                = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.email);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }
                    chooserTitle = getString(R.string.send_email_via);

                    break;
                }

                case 3: {
                    // The ISBN text in data 1 becomes a web search query.
                    resultIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                    resultIntent.putExtra(SearchManager.QUERY,
                            scannedItems.get(position).barcodeDataType1);
                    if (!scannedItems.get(position).isResultStatusSeen) {
                        scannedItems.get(position).isResultStatusSeen = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.isbn);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }
                    chooserTitle = getString(R.string.view_results_via);
                    break;
                }

                case 4: {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    resultIntent = new Intent(Intent.ACTION_DIAL);
                    resultIntent.setData(Uri.parse("tel:" + scannedItems.get(position).barcodeDataType1));
                    if (!scannedItems.get(position).isResultStatusSeen) {
                        scannedItems.get(position).isResultStatusSeen = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.phone_number);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }
                    chooserTitle = getString(R.string.dial_number_via);
                    break;
                }

                case 5: {
                    // Unlike the other cases, the product code searches on barcodeDescription
                    // rather than a data field.
                    resultIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                    resultIntent.putExtra(SearchManager.QUERY,
                            scannedItems.get(position).barcodeDescription);
                    if (!scannedItems.get(position).isResultStatusSeen) {
                        scannedItems.get(position).isResultStatusSeen = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.product_code);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }
                    chooserTitle = getString(R.string.view_results_via);
                    break;
                }

                case 6: {
                    // Intent.setType clears data set earlier, so the tel: URI does not reach the
                    // handler, and the number travels only in the "address" extra.
                    resultIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("tel:" + scannedItems.get(position).barcodeDataType1));
                    resultIntent.setType("vnd.android-dir/mms-sms");
                    resultIntent.putExtra("address", scannedItems.get(position).barcodeDataType1);

                    resultIntent.putExtra("sms_body", scannedItems.get(position).barcodeDataType2);
                    if (!scannedItems.get(position).isResultStatusSeen) {
                        scannedItems.get(position).isResultStatusSeen = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.sms);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }
                    chooserTitle = getString(R.string.view_results_via);
                    break;
                }


                case 7: {
                    // The note always gets the fixed new_note title, and its text comes from
                    // barcodeDescription.
                    resultIntent = new Intent("com.google.android.gms.actions.CREATE_NOTE");
                    resultIntent.putExtra("com.google.android.gms.actions.extra.NAME",
                            getString(R.string.new_note));
                    resultIntent.putExtra("com.google.android.gms.actions.extra.TEXT",
                            scannedItems.get(position).barcodeDescription);
                    if (!scannedItems.get(position).isResultStatusSeen) {
                        scannedItems.get(position).isResultStatusSeen = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.text);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }
                    chooserTitle = getString(R.string.open_results_with);
                    break;
                }


                case 8: {
                    // Data 1 is parsed as a URI without checks, so a value without a scheme is
                    // passed as a relative URI.
                    resultIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(scannedItems.get(position).barcodeDataType1));
                    if (!scannedItems.get(position).isResultStatusSeen) {
                        scannedItems.get(position).isResultStatusSeen
                                = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.webpage);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }

                    chooserTitle = getString(R.string.view_url_via);

                    break;
                }

                case 9: {
                    // Type 9 connects straight away and builds no intent, so nothing is launched
                    // after it (an earlier item's resultIntent is not shown again).
                    connectToWifi(scannedItems.get(position).barcodeDataType2,
                            scannedItems.get(position).barcodeDataType3);
                    // Returning here skips both the pending flag and launchResultIntent below.
                    return;
                }

                case 10: {
                    resultIntent = new Intent(Intent.ACTION_VIEW);
                    // The coordinates are stored as decimal text such as "12.5".
                    resultIntent.setData(Uri.parse("geo:" + Double.valueOf(scannedItems
                            .get(position).barcodeDataType1) + "," + Double.valueOf(scannedItems.get(position).barcodeDataType2)));
                    if (!scannedItems.get(position).isResultStatusSeen) {
                        scannedItems.get(position).isResultStatusSeen = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.location);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }
                    chooserTitle = getString(R.string.open_results_with);
                    break;
                }

                case 11: {
                    // Each event extra is added only when its field is non-null. Begin and end
                    // times are trimmed and parsed as long values, so " 5000 " becomes 5000L, and
                    // non-numeric text throws NumberFormatException.
                    resultIntent = new Intent(Intent.ACTION_INSERT);
                    resultIntent.setData(CalendarContract.Events.CONTENT_URI);
                    if (scannedItems.get(position).barcodeDescription != null)
                        resultIntent.putExtra(CalendarContract.Events.TITLE,
                                scannedItems.get(position).barcodeDescription);
                    if (scannedItems.get(position).barcodeDataType1 != null)
                        resultIntent.putExtra(CalendarContract.Events.DESCRIPTION,
                                scannedItems.get(position).barcodeDataType1);
                    if (scannedItems.get(position).barcodeDataType2 != null)
                        resultIntent.putExtra(CalendarContract.Events.EVENT_LOCATION,
                                scannedItems.get(position).barcodeDataType2);
                    if (scannedItems.get(position).barcodeDataType3 != null)
                        resultIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                                Long.valueOf(scannedItems.get(position).barcodeDataType3.trim()));
                    if (scannedItems.get(position).barcodeDataType4 != null)
                        resultIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                                Long.valueOf(scannedItems.get(position).barcodeDataType4.trim()));
                    if (scannedItems.get(position).barcodeDataType5 != null)
                        resultIntent.putExtra(CalendarContract.Events.ORGANIZER,
                                scannedItems.get(position).barcodeDataType5);
                    if (!scannedItems.get(position).isResultStatusSeen) {
                        scannedItems.get(position).isResultStatusSeen = true;
                        scannedItems.get(position).barcodeTitle = getString(R.string.calendar_event);
                        new ScanItemSaveTask(dao).execute(scannedItems.get(position));
                    }
                    chooserTitle = getString(R.string.add_event_with);
                    break;
                }
            }

            // When alreadySeen is false the result is marked pending, but launchResultIntent below
            // clears that flag again at once.
            if (!alreadySeen)
                resultPending = true;
            // Launch happens only for cases that reach the end of the switch.
            launchResultIntent();

        }

    }

    /**
     * Expects the buttons, preview, app bar and animatedView to be set before it is called.
     * clearAnimation stops any running animation so showAnimation starts from its beginning. The
     * list scroll is skipped while no adapter is attached.
     */
    public final void showCameraView() {
        openButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        cameraPreview.setVisibility(View.VISIBLE);
        appBarLayout.setExpanded(true, true);
        animatedView.clearAnimation();
        animatedView.startAnimation(showAnimation);

        if (resultsList.getAdapter() != null) {
            resultsList.smoothScrollToPosition(0);
        }

    }

    /**
     * INVISIBLE hides the preview but keeps its layout space, unlike the GONE used for the
     * buttons.
     */
    public final void hideCameraView() {
        cancelButton.setVisibility(View.GONE);
        openButton.setVisibility(View.VISIBLE);
        cameraPreview.setVisibility(View.INVISIBLE);
        animatedView.clearAnimation();
        animatedView.startAnimation(hideAnimation);
    }

    /**
     * Everything depends on ACCESS_WIFI_STATE being granted; without it, the method only requests
     * that permission with code 1001.
     */
    public final void connectToWifi(String ssid, String networkPassword) {

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE) == PackageManager
                .PERMISSION_GRANTED) {
            if (wm != null) {
                // From Android Q on, the method adds network suggestions instead of
                // configurations, and only while Wi-Fi is not disabled or disabling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (wm.getWifiState() == WifiManager.WIFI_STATE_DISABLED || wm.getWifiState()
                            == WifiManager.WIFI_STATE_DISABLING) {
                        Toast.makeText(this, "Please turn ON WiFi to proceed", Toast
                                .LENGTH_SHORT).show();
                    } else {

                        // Two suggestions share the SSID and passphrase, one for WPA2 and one for
                        // WPA3, so either kind of access point can match.
                        WifiNetworkSuggestion suggestion1 =
                                new WifiNetworkSuggestion.Builder()
                                        .setSsid(ssid)
                                        .setWpa2Passphrase(networkPassword)
                                        .build();

                        WifiNetworkSuggestion suggestion2 =
                                new WifiNetworkSuggestion.Builder()
                                        .setSsid(ssid)
                                        .setWpa3Passphrase(networkPassword)
                                        .build();
                        List<WifiNetworkSuggestion> suggestionsList =
                                new ArrayList<WifiNetworkSuggestion>();
                        suggestionsList.add(suggestion1);
                        suggestionsList.add(suggestion2);
                        int status = wm.addNetworkSuggestions(suggestionsList);
                    }

                } else {
                    // Before Q, adding a network needs CHANGE_WIFI_STATE, which is requested with
                    // the same code 1001 when missing.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CHANGE_WIFI_STATE)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CHANGE_WIFI_STATE},
                                1001);
                    } else {

                        WifiConfiguration conf = new WifiConfiguration();
                        // WifiConfiguration expects quoted strings for a plain SSID and
                        // passphrase, so Home becomes "\"Home\"".
                        conf.SSID = String.format("\"%s\"", ssid);
                        conf.preSharedKey = String.format("\"%s\"", networkPassword);
                        // addNetwork returns -1 on failure, and passing true to enableNetwork
                        // disables other configured networks so the device tries this one.
                        int netId = wm.addNetwork(conf);
                        wm.enableNetwork(netId, true);

                    }

                }
            }
        } else {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_WIFI_STATE},
                    1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1001 is the one both requests in connectToWifi use, and only the first grant result
        // decides the outcome.
        if (requestCode == 1001) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted, now show the camera view
                showCameraView();
            } else {
                // permission denied, show a message
                Toast.makeText(this, "Camera permission denied",
                        Toast.LENGTH_LONG).show();
            }

        }

    }

    @Override
    public void onDestroy() {

        // The camera source is released, the pending setup runnable is removed, and the list is
        // detached from its adapter and cleared so nothing still refers to the destroyed screen.
        super.onDestroy();

        if (cameraSource != null) {
            // shut down the camera source and its detector
            cameraSource.release();
        }

        if (handler != null) {
            if (startCameraTask != null) {
                handler.removeCallbacks(startCameraTask);
            }
        }

        if (resultsList != null)
            resultsList.setAdapter(null);
        if (adapter != null)
            adapter = null;
        if (scannedItems != null)
            scannedItems.clear();

    }

    /**
     * Inserts params[0] inside a transaction off the main thread. The cast reaches the Room
     * implementation's database and adapter, so dao must be a BarcodeDaoImpl. An empty params
     * array throws, and any items after the first are ignored.
     */
    public static class ScanItemInsertTask extends AsyncTask<BarcodeItem, Void, Void> {
        public final BarcodeDao dao;

        public ScanItemInsertTask(BarcodeDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(BarcodeItem... params) {
            BarcodeDaoImpl daoImpl = (BarcodeDaoImpl) dao;
            daoImpl.__db.assertNotSuspendingTransaction();
            // setTransactionSuccessful is reached only if the insert returns, and endTransaction
            // in finally commits in that case or rolls back after an exception.
            daoImpl.__db.beginTransaction();
            try {
                daoImpl.__insertionAdapterOfBarcodeItem.insert(params[0]);
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
            }
            return null;
        }

    }

    /**
     * Deletes one BarcodeItem (params[0]) inside a transaction off the main thread; it commits
     * only if the delete returns normally.
     */
    public static class ScanItemDeleteTask extends AsyncTask<BarcodeItem, Void, Void> {
        public final BarcodeDao dao;

        public ScanItemDeleteTask(BarcodeDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(BarcodeItem... params) {
            BarcodeDaoImpl daoImpl = (BarcodeDaoImpl) dao;
            daoImpl.__db.assertNotSuspendingTransaction();
            daoImpl.__db.beginTransaction();
            try {
                // Room's deletion adapter matches the row by the entity's primary key.
                daoImpl.__deletionAdapterOfBarcodeItem.handle(params[0]);
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
            }
            return null;
        }

    }

    /**
     * Updates params[0] inside a transaction off the main thread; openScannedItem uses it to save
     * an item's seen flag and title. The cast requires dao to be a BarcodeDaoImpl, and only the
     * first item is written.
     */
    public static class ScanItemSaveTask extends AsyncTask<BarcodeItem, Void, Void> {

        public final BarcodeDao dao;

        public ScanItemSaveTask(BarcodeDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(BarcodeItem... params) {
            BarcodeDaoImpl daoImpl = (BarcodeDaoImpl) dao;
            daoImpl.__db.assertNotSuspendingTransaction();
            daoImpl.__db.beginTransaction();
            try {
                // The update adapter matches the row by primary key, so the item must already be
                // stored for anything to change.
                daoImpl.__updateAdapterOfBarcodeItem.handle(params[0]);
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
            }
            return null;
        }

    }

}
