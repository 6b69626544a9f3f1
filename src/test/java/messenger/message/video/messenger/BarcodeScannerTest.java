/*
 * Drives the barcode scanner screen under Robolectric, opening it from the main screen's scanner
 * button and writing code images into a per-test temporary folder whose path is published through
 * the camera.folder system property. The helpers fit together in a fixed order: tap() clicks a
 * button and then surface() replays the surface callbacks a device would send for the preview's
 * new visibility; row() lays out the results list so its view holders exist; seenRows() counts
 * seen rows straight from the database table. The tests check the stored fields of each value
 * format, list order, opening and swiping items, and that a busy, stopped or collapsed scanner
 * ignores new images.
 */
package messenger.message.video.messenger;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.database.BarcodeDatabase;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

import static messenger.message.video.messenger.HomeTest.idle;
import static messenger.message.video.messenger.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeScannerTest {

    /**
     * JUnit makes and deletes this folder around every test, so images written by one test never
     * reach the next.
     */
    @Rule
    public TemporaryFolder camera = new TemporaryFolder();

    @Before
    public void setUp() {
        // Set before any scanner opens in the test, so the scanner looks in this test's folder.
        System.setProperty("camera.folder", camera.getRoot().getPath());
        // Nulling the shared static instance keeps this test from reusing the database object an
        // earlier test left behind, which the empty-history checks depend on.
        BarcodeDatabase.instance = null;
    }

    // An image of the code in the camera stand-in's folder.
    void code(String name, String text, BarcodeFormat format) throws Exception {
        // Each image gets its own file name so several can wait in the folder at once, as
        // eachValueFormatFillsItsStoredFields does with eleven.
        StartApp.writeCode(new File(camera.getRoot(), name), text, format);
    }

    /**
     * Clicks the home scanner button, checks that the launch intent carries both theme extras, and
     * builds the activity from that same intent so it receives them; idle(400) lets its startup
     * work settle before returning.
     */
    static BarcodeScannerActivity openScanner() {
        MainActivity main = HomeTest.startMain();
        main.findViewById(R.id.homeFragment_scannerBtn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.hasExtra("app_theme_style") && intent.hasExtra("app_theme_bg"));
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, intent).setup().get();
        idle(400);
        return scanner;
    }

    // As a device does: the shown preview gets its surface, a hidden one loses it.
    static void surface(BarcodeScannerActivity scanner) {
        // Robolectric's fake holder records the registered callbacks, so each one is called here
        // by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(scanner.cameraPreview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Visibility is read after the click has taken effect: a VISIBLE preview gets
            // surfaceCreated, while INVISIBLE or GONE gets surfaceDestroyed.
            if (scanner.cameraPreview.getVisibility() == View.VISIBLE) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    /**
     * Start and stop change the preview's visibility, so every click is followed by the matching
     * surface event.
     */
    static void tap(BarcodeScannerActivity scanner, int id) {
        scanner.findViewById(id).performClick();
        surface(scanner);
    }

    static BarcodeScannerActivity startCamera() {
        BarcodeScannerActivity scanner = openScanner();
        // The permission is granted before the start tap, so the click finds CAMERA already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(scanner, R.id.barcode_activity_start_btn);
        return scanner;
    }

    static RecyclerView.ViewHolder row(BarcodeScannerActivity scanner, int position) {
        // measure(0, 0) passes UNSPECIFIED specs, and the explicit 720 by 2000 layout then binds
        // holders; before a layout, findViewHolderForAdapterPosition returns null.
        scanner.resultsList.measure(0, 0);
        scanner.resultsList.layout(0, 0, 720, 2000);
        return scanner.resultsList.findViewHolderForAdapterPosition(position);
    }

    static long seenRows() {
        // Reads the table directly rather than the activity's list, so it shows what was
        // persisted.
        try (Cursor c = BarcodeDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM barcode_table WHERE isResultStatusSeen = 1")) {
            // COUNT(*) always yields one row, so moveToFirst succeeds and an empty table gives 0.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void aScannedCodeIsStoredAndListedFirst() throws Exception {
        BarcodeScannerActivity scanner = openScanner();
        // Waiting for the no-history title shows the list started empty before anything is
        // scanned.
        waitFor(() -> scanner.titleText.getText().toString().equals(scanner.getString(R.string.no_history_available)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(scanner, R.id.barcode_activity_start_btn);
        assertEquals(View.VISIBLE, scanner.cameraPreview.getVisibility());
        assertEquals(View.GONE, scanner.openButton.getVisibility());
        code("a.png", "https://example.com/page", BarcodeFormat.QR_CODE);
        // Gives the scanner time to read a.png before the wait below.
        idle(200);
        waitFor(() -> scanner.scannedItems.size() == 1);
        // A hit hides the preview, brings back the open button and vibrates for 200 ms.
        assertEquals(View.INVISIBLE, scanner.cameraPreview.getVisibility());
        assertEquals(View.VISIBLE, scanner.openButton.getVisibility());
        assertEquals(200, shadowOf(scanner.vibrator).getMilliseconds());
        BarcodeItem item = scanner.scannedItems.get(0);
        // Type 8 goes with a URL, matching the URL row of the format table further down.
        assertEquals(8, item.barcodeType);
        assertEquals(R.drawable.ic_barcode_url, item.barcodeLogo);
        assertEquals("https://example.com/page", item.barcodeDataType1);

        // The scan left the preview INVISIBLE, so this sends surfaceDestroyed before the camera is
        // restarted.
        surface(scanner);
        tap(scanner, R.id.barcode_activity_start_btn);
        code("b.png", "second", BarcodeFormat.QR_CODE);
        idle(200);
        waitFor(() -> scanner.scannedItems.size() == 2);
        // The newest scan sits at position 0; plain text gets the title "Text" and its raw value
        // as the description.
        RecyclerView.ViewHolder top = row(scanner, 0);
        assertEquals("Text", ((TextView) top.itemView.findViewById(R.id.barcode_unseen_tile_main_title)).getText().toString());
        assertEquals("second", ((TextView) top.itemView.findViewById(R.id.barcode_unseen_tile_description)).getText().toString());
    }

    @Test
    public void openingAnItemMarksItSeenAndStartsItsIntent() throws Exception {
        BarcodeScannerActivity scanner = startCamera();
        code("geo.png", "geo:12.5,-3.25", BarcodeFormat.QR_CODE);
        idle(200);
        waitFor(() -> scanner.scannedItems.size() == 1);
        surface(scanner);
        // No app resolves the geo intent yet, so viewing the result shows the no-app toast.
        row(scanner, 0).itemView.findViewById(R.id.barcode_unseen_tile_view_results).performClick();
        assertEquals(scanner.getString(R.string.location), scanner.scannedItems.get(0).barcodeTitle);
        assertEquals("No App available to open results", ShadowToast.getTextOfLatestToast());
        // Marking the item seen writes isResultStatusSeen = 1, and the row rebinds with the seen
        // tile, whose root id then exists.
        waitFor(() -> seenRows() == 1 && row(scanner, 0).itemView.findViewById(R.id.barcode_tile_root) != null);

        // Registering a resolver for exactly this geo URI lets the next click find an app to open
        // it with.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:12.5,-3.25"));
        ResolveInfo map = new ResolveInfo();
        map.activityInfo = new ActivityInfo();
        map.activityInfo.packageName = "com.example.maps";
        map.activityInfo.name = "Map";
        shadowOf(scanner.getPackageManager()).addResolveInfoForIntent(geo, map);
        // A seen row is opened by clicking the whole tile rather than the view-results button.
        row(scanner, 0).itemView.performClick();
        Intent chooser = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // filterEquals compares action, data, type, component and categories but not extras, so
        // this checks that the wrapped intent is the geo view.
        assertTrue(geo.filterEquals(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));

        // A Wi-Fi item connects and launches nothing, not the location opened before it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        // Restarting the camera for the Wi-Fi code; Wi-Fi state permission is granted first.
        tap(scanner, R.id.barcode_activity_start_btn);
        code("wifi.png", "WIFI:S:HomeNet;T:WPA;P:secret123;;", BarcodeFormat.QR_CODE);
        idle(200);
        waitFor(() -> scanner.scannedItems.size() == 2);
        surface(scanner);
        // The Wi-Fi scan is now at position 0, above the location item.
        row(scanner, 0).itemView.performClick();
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void aSwipedItemStaysGoneAndTheNextScanShows() throws Exception {
        BarcodeScannerActivity scanner = startCamera();
        code("a.png", "first", BarcodeFormat.QR_CODE);
        idle(200);
        waitFor(() -> scanner.scannedItems.size() == 1);
        // Calls the adapter's swipe handler directly, as a touch helper would after a swipe.
        scanner.adapter.onItemSwiped(0);
        // The no-history title returning shows that the only item was removed.
        waitFor(() -> scanner.titleText.getText().toString().equals(scanner.getString(R.string.no_history_available)));

        surface(scanner);
        tap(scanner, R.id.barcode_activity_start_btn);
        code("b.png", "second", BarcodeFormat.QR_CODE);
        idle(200);
        // One item holding "second" shows the swiped "first" did not come back with the next load.
        waitFor(() -> scanner.scannedItems.size() == 1 && "second".equals(scanner.scannedItems.get(0).rawValue));

        // A freshly opened scanner loads from the database, so its single item shows that the
        // removal was persisted.
        BarcodeScannerActivity reopened = openScanner();
        waitFor(() -> reopened.scannedItems.size() == 1);
        assertEquals("second", reopened.scannedItems.get(0).rawValue);
    }

    @Test
    public void eachValueFormatFillsItsStoredFields() throws Exception {
        Calendar start = Calendar.getInstance();
        // Calendar.set leaves the milliseconds taken from getInstance, so both sides are compared
        // in whole seconds; the end is start plus 3600, one hour, matching DTEND.
        start.set(2025, 0, 2, 10, 0, 0);
        // Columns: raw code text, expected barcodeType, expected description, then the five stored
        // detail fields; null means the field must be null.
        String[][] codes = {
            {"MECARD:N:Doe,Jane;TEL:5551234;EMAIL:jane@example.com;ADR:1 Main St;ORG:Acme;;", "1", "Jane Doe", "Jane Doe", "5551234", "jane@example.com", "1 Main St", "Acme"},
            {"MATMSG:TO:a@example.com;SUB:Hello;BODY:Hi there;;", "2", "Mail to: a@example.com", "a@example.com", "Hello", "Hi there", null, null},
            {"9780306406157", "3", "ISBN 9780306406157", "9780306406157", null, null, null, null},
            {"tel:5551234", "4", "5551234", "5551234", null, null, null, null},
            {"4006381333931", "5", "4006381333931", "4006381333931", null, null, null, null},
            {"smsto:5551234:See you", "6", "Send to: 5551234", "5551234", "See you", null, null, null},
            {"hello world", "7", "hello world", null, null, null, null, null},
            {"https://example.com/page", "8", "example.com/page", "https://example.com/page", null, null, null, null},
            {"WIFI:S:HomeNet;T:WPA;P:secret123;;", "9", null, "2", "HomeNet", "secret123", null, null},
            {"geo:12.5,-3.25", "10", "lat: 12.5, long:-3.25", "12.5", "-3.25", null, null, null},
            {"BEGIN:VEVENT\nSUMMARY:Meeting\nDESCRIPTION:Plans\nLOCATION:Room 1\nORGANIZER:mailto:boss@example.com\n"
                    + "DTSTART:20250102T100000\nDTEND:20250102T110000\nEND:VEVENT", "11", "Meeting", "Plans", "Room 1",
                    String.valueOf(start.getTimeInMillis() / 1000), String.valueOf(start.getTimeInMillis() / 1000 + 3600), "boss@example.com"},
        };
        for (int i = 0; i < codes.length; i++) {
            // Exactly thirteen digits selects EAN-13; two rows match (types 3 and 5), and all
            // others are encoded as QR.
            boolean ean = codes[i][0].matches("\\d{13}");
            // %02d gives 00.png to 10.png, one distinct file per code.
            code(String.format("%02d.png", i), codes[i][0], ean ? BarcodeFormat.EAN_13 : BarcodeFormat.QR_CODE);
        }
        // All images are written before the camera starts, so eleven codes wait for it at once.
        BarcodeScannerActivity scanner = startCamera();
        // Allows 100 ms per code plus one more: 12 × 100 = 1200 ms for eleven codes.
        idle(100L * (codes.length + 1));
        waitFor(() -> scanner.scannedItems.size() == codes.length);
        for (String[] c : codes) {
            BarcodeItem item = null;
            // Items are matched by type; each type occurs once in the table, so at most one item
            // matches.
            for (BarcodeItem each : scanner.scannedItems) {
                if (each.barcodeType == Integer.parseInt(c[1])) {
                    item = each;
                }
            }
            String[] details = {item.barcodeDataType1, item.barcodeDataType2, item.barcodeDataType3, item.barcodeDataType4, item.barcodeDataType5};
            // The event's times are stored at millisecond scale, so they are cut to seconds to
            // compare with the expected columns.
            if (item.barcodeType == 11) {
                details[2] = String.valueOf(Long.parseLong(details[2]) / 1000);
                details[3] = String.valueOf(Long.parseLong(details[3]) / 1000);
            }
            // Only type 5 is expected to store no raw value; the code text is the assertion
            // message, so a failure names the code.
            assertEquals(c[0], item.barcodeType == 5 ? null : c[0], item.rawValue);
            assertEquals(c[0], c[2], item.barcodeDescription);
            for (int d = 0; d < 5; d++) {
                assertEquals(c[0] + " detail " + (d + 1), c[3 + d], details[d]);
            }
            // Of all the formats, only Wi-Fi (type 9) is stored already seen.
            assertEquals(item.barcodeType == 9, item.isResultStatusSeen);
        }
    }

    @Test
    public void aBusyScanDropsTheFrameAndStopOrCollapseStopsTheCamera() throws Exception {
        BarcodeScannerActivity scanner = startCamera();
        // With scanHandled already true, the frame is dropped: the preview stays VISIBLE and no
        // item is added.
        scanner.scanHandled = true;
        code("a.png", "dropped", BarcodeFormat.QR_CODE);
        idle(200);
        assertEquals(View.VISIBLE, scanner.cameraPreview.getVisibility());
        scanner.scanHandled = false;

        // Stop hides the preview, so b.png written afterwards must go unread.
        tap(scanner, R.id.barcode_activity_stop_btn);
        assertEquals(View.INVISIBLE, scanner.cameraPreview.getVisibility());
        code("b.png", "not seen", BarcodeFormat.QR_CODE);
        idle(300);
        // delete() returns true only if the file is still there, and removing it keeps it from
        // being read once the camera restarts.
        assertTrue(new File(camera.getRoot(), "b.png").delete());
        tap(scanner, R.id.barcode_activity_start_btn);
        // Collapsing the app bar without animation also hides the preview, so c.png below goes
        // unread.
        scanner.appBarLayout.setExpanded(false, false);
        idle(50);
        assertEquals(View.INVISIBLE, scanner.cameraPreview.getVisibility());
        surface(scanner);
        code("c.png", "not seen either", BarcodeFormat.QR_CODE);
        idle(300);
        // Zero milliseconds means nothing vibrated in the whole test, not even for the dropped
        // frame.
        assertEquals(0, shadowOf(scanner.vibrator).getMilliseconds());
    }
}
