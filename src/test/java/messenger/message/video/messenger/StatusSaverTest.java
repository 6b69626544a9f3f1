/*
 * Robolectric tests that drive the status saver from the home screen's button through its three
 * tabs, multi-selection, save, share, delete, folder switching and the full-screen preview, all
 * against files written into the emulated external storage. Each test seeds status files with
 * place(), opens the real activity chain with openSaver(), then moves through tabs and list rows
 * with page() and item() before asserting on activity fields, files on disk, started intents and
 * toasts. The app keeps folder paths in static fields, so the @Before hook clears them and the
 * FileProvider cache before every test.
 */
package messenger.message.video.messenger;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.home.listeners.StatusSaverChildFragment;
import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;
import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static messenger.message.video.messenger.HomeTest.idle;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * Folder paths under the external storage root: the standard client's statuses and the
     * business client's statuses.
     */
    static final String WA = "WhatsApp/Media/.Statuses/", W4B = "WhatsApp Business/Media/.Statuses/";
    /**
     * Both storage permissions, read first and write second; tests grant them to the shadow
     * application together or one at a time.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // A status file under the device's external storage, modified the given minute.
    static String place(String path, long minute) throws Exception {
        // Paths are resolved against the current emulated storage root, so a test only sees the
        // files it placed itself.
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        // The timestamps only need to be ordered: minute 1 gives 1,600,000,060,000 ms and minute 3
        // gives 1,600,000,180,000 ms, so a higher minute means a newer file in the newest-first
        // lists.
        f.setLastModified(1_600_000_000_000L + minute * 60_000L);
        return f.getAbsolutePath();
    }

    // The app and FileProvider keep paths per process; each test has its own storage root.
    @Before
    public void resetCachedPaths() throws Exception {
        clearFileProviderRoots();
        // The activity caches the three source folders and the three saved folders in static
        // fields; without resetting them, the next test would reuse the previous storage root.
        StatusSaverActivity.whatsAppStatusDir = StatusSaverActivity.businessStatusDir = StatusSaverActivity.dualAppStatusDir = null;
        StatusSaverActivity.savedStatusDir = StatusSaverActivity.businessSavedStatusDir = StatusSaverActivity.dualSavedStatusDir = null;
    }

    /**
     * Reads FileProvider's private static cache by reflection and empties it, so the next URI
     * lookup builds its path roots again for this test's storage.
     */
    static void clearFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    // Taps the home's Status Saver button and opens the activity it starts.
    static StatusSaverActivity openSaver(boolean granted) {
        // Granting only when asked lets the permission tests start from a state where nothing has
        // been granted.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        main.findViewById(R.id.homeFragment_status_saver_btn).performClick();
        // The saver is built from the intent the button actually started, so it receives the same
        // action and extras as it would on a device.
        StatusSaverActivity saver = Robolectric.buildActivity(StatusSaverActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle(300);
        return saver;
    }

    /**
     * Selecting the tab switches the page. Tab 0 is photos, 1 is videos, and any other index falls
     * through to the saved page.
     */
    static StatusSaverChildFragment page(StatusSaverActivity saver, int tab) {
        saver.tabLayout.getTabAt(tab).select();
        idle(500);
        return tab == 0 ? saver.photosFragment : tab == 1 ? saver.videosFragment : saver.savedFragment;
    }

    static View item(StatusSaverChildFragment page, int position) {
        idle(50);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // callers must ask only for positions the list has already bound.
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "StatusDownloads/" + name);
    }

    @Test
    public void homeButtonOpensTabsNewestFirstWithJpgAndMp4Only() throws Exception {
        // The minutes set the expected order: b.jpg (minute 3) comes before a.jpg (minute 1), and
        // the video sits in its own list.
        String older = place(WA + "a.jpg", 1), video = place(WA + "v.mp4", 2), newer = place(WA + "b.jpg", 3);
        // An uppercase .JPG and a .txt file are both left out of the lists, even though c.JPG is
        // the newest file.
        place(WA + "c.JPG", 4);
        place(WA + "note.txt", 5);
        StatusSaverActivity saver = openSaver(true);
        assertEquals(Arrays.asList(newer, older), saver.photoPaths);
        assertEquals(Collections.singletonList(video), saver.videoPaths);
        assertEquals(3, saver.tabLayout.getTabCount());
        assertEquals("Saved", saver.tabLayout.getTabAt(2).getText().toString());
        StatusSaverChildFragment saved = page(saver, 2);
        assertEquals(View.VISIBLE, saved.emptyStateView.getVisibility());
        assertEquals("No saved statuses", saved.emptyStateView.getText().toString());
    }

    @Test
    public void grantAfterEitherRequestLoadsWithoutRestart() throws Exception {
        String photo = place(WA + "a.jpg", 1);
        StatusSaverActivity saver = openSaver(false);
        // Codes 1007 and 1008 are the read and write permission requests, asked one after the
        // other.
        assertEquals(1007, shadowOf(saver).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE[0]);
        saver.onRequestPermissionsResult(1007, new String[]{STORAGE[0]}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(500);
        assertEquals(1008, shadowOf(saver).getLastRequestedPermission().requestCode);
        // With only read granted, nothing is listed yet; loading waits until the write grant
        // arrives.
        assertTrue(saver.photoPaths.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE[1]);
        saver.onRequestPermissionsResult(1008, new String[]{STORAGE[1]}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(500);
        assertEquals(Collections.singletonList(photo), saver.photoPaths);
        // Both grants were handled in the running activity, which loaded the files without being
        // recreated.
        assertFalse(saver.isFinishing());
    }

    @Test
    public void deniedReadClosesAndNoFolderCloses() {
        StatusSaverActivity denied = openSaver(false);
        denied.onRequestPermissionsResult(1007, new String[]{STORAGE[0]}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        // This time both permissions are granted, but no status folder exists, so the saver shows
        // a toast and closes.
        StatusSaverActivity none = openSaver(true);
        assertEquals("WhatsApp not configured", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void firstPresentFolderIsPicked() throws Exception {
        String business = place(W4B + "w.jpg", 1);
        // An empty dual-app folder still counts as present.
        new File(Environment.getExternalStorageDirectory(), "DualApp/WhatsApp/Media/.Statuses").mkdirs();
        StatusSaverActivity saver = openSaver(true);
        assertEquals(1, saver.whatsAppRoot);
        // The availability flags follow the order standard, business, dual. whatsAppRoot is the
        // index of the first present folder, here 1 because the standard folder is missing.
        assertEquals(Arrays.asList(false, true, true), saver.rootAvailability);
        assertEquals(Collections.singletonList(business), saver.photoPaths);
    }

    @Test
    public void pullToRefreshReloadsThePage() throws Exception {
        place(WA + "a.jpg", 1);
        StatusSaverActivity saver = openSaver(true);
        // This file is added after the first load, so only a refresh can list it.
        String added = place(WA + "b.jpg", 2);
        SwipeRefreshLayout swipe = saver.photosFragment.getView().findViewById(R.id.status_saver_child_fragment_swipe_refresh);
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, standing in for a real pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The reload runs synchronously inside onRefresh, with no idle in between, and it also
        // clears the spinner.
        assertEquals(added, saver.photoPaths.get(0));
        assertEquals(2, saver.photoPaths.size());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void selectionTogglesSelectsAllAndCloses() throws Exception {
        place(WA + "a.jpg", 1);
        place(WA + "b.jpg", 2);
        StatusSaverActivity saver = openSaver(true);
        StatusSaverChildFragment photos = page(saver, 0);
        // Clearing first makes sure the long press starts a fresh selection.
        photos.clearSelection();
        item(photos, 0).performLongClick();
        assertTrue(saver.fab.isExpanded());
        assertEquals(Arrays.asList(true, false), photos.getSelection());
        // Once selection mode is on, every row shows its checkbox, not only the pressed one.
        assertEquals(View.VISIBLE, item(photos, 1).findViewById(R.id.vhssa_checkbox).getVisibility());
        item(photos, 1).performClick();
        assertEquals(Arrays.asList(true, true), photos.getSelection());
        // Selecting the last unselected row checks select-all by itself; clicking the checked box
        // then deselects every row.
        assertTrue(saver.selectAllCheckBox.isChecked());
        saver.selectAllCheckBox.performClick();
        assertEquals(Arrays.asList(false, false), photos.getSelection());
        saver.findViewById(R.id.activity_status_saver_fab_close).performClick();
        assertFalse(saver.fab.isExpanded());
        // A selectedTab of -1 means no tab is in selection mode.
        assertEquals(-1, saver.selectedTab);
        item(photos, 1).performLongClick();
        // Back leaves selection mode first instead of closing the activity.
        saver.onBackPressed();
        assertEquals(-1, saver.selectedTab);
        assertFalse(saver.isFinishing());
    }

    @Test
    public void saveCopiesTheSelectionIntoTheSavedFolder() throws Exception {
        String photo = place(WA + "a.jpg", 1);
        place(WA + "b.jpg", 2);
        StatusSaverActivity saver = openSaver(true);
        // Row 1 is a.jpg because the list is newest first.
        item(page(saver, 0), 1).performLongClick();
        saver.findViewById(R.id.activity_status_saver_save_btn).performClick();
        assertTrue(saved("a.jpg").exists());
        assertFalse(saved("b.jpg").exists());
        page(saver, 2);
        assertEquals(Collections.singletonList(saved("a.jpg").getAbsolutePath()), saver.savedPaths);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved("a.jpg").getPath()));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Saving copies the status: the source file remains in the statuses folder.
        assertTrue(new File(photo).exists());

        // A status gone before the save is not reported saved.
        item(page(saver, 0), 0).performLongClick();
        // Row 0 is b.jpg. Deleting it before pressing save makes the copy fail, and the activity
        // reports an error instead of success.
        new File(saver.photoPaths.get(0)).delete();
        saver.findViewById(R.id.activity_status_saver_save_btn).performClick();
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsFileProviderAddresses() throws Exception {
        place(WA + "a.jpg", 1);
        StatusSaverActivity saver = openSaver(true);
        item(page(saver, 0), 0).performLongClick();
        saver.findViewById(R.id.activity_status_saver_share_btn).performClick();
        Intent chooser = shadowOf(saver).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The shared URI is made from the provider authority, the "external" root name, and the
        // file's path relative to the storage root. This is why the FileProvider cache must be
        // reset for each new root.
        assertEquals(Uri.parse("content://messenger.message.video.messenger.provider/external/WhatsApp/Media/.Statuses/a.jpg"), uris.get(0));
    }

    /**
     * The saved tab lists the StatusDownloads folder, and the delete button appears only while a
     * row there is selected.
     */
    @Test
    public void deleteRemovesTheSelectedSavedCopy() throws Exception {
        place(WA + "a.jpg", 1);
        place("StatusDownloads/s.jpg", 2);
        StatusSaverActivity saver = openSaver(true);
        item(page(saver, 2), 0).performLongClick();
        assertEquals(View.VISIBLE, saver.deleteButton.getVisibility());
        saver.deleteButton.performClick();
        assertFalse(saved("s.jpg").exists());
        assertTrue(saver.savedPaths.isEmpty());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switcherChoosesAmongFoldersOrOpensTheOnlyApp() throws Exception {
        place(WA + "a.jpg", 1);
        String business = place(W4B + "w.jpg", 2);
        StatusSaverActivity saver = openSaver(true);
        saver.findViewById(R.id.activity_status_saver_whatsapp_switcher).performClick();
        idle(100);
        // With two folders present, the switcher opens a chooser dialog, found here by its
        // fragment tag.
        DialogFragment dialog = (DialogFragment) saver.getSupportFragmentManager().findFragmentByTag("WhatsAppSelectorDialog");
        View businessTile = dialog.getView().findViewById(R.id.fragment_whatsApp_selector_normal_whatsApp_business);
        assertEquals("Tap to switch", ((TextView) businessTile.findViewById(R.id.tile_description)).getText().toString());
        businessTile.performClick();
        idle(100);
        assertEquals(1, saver.whatsAppRoot);
        assertEquals(Collections.singletonList(business), saver.photoPaths);

        // Removing the business file and folder leaves only the standard folder, and the cache
        // reset makes the next activity look for folders again.
        new File(business).delete();
        new File(business).getParentFile().delete();
        resetCachedPaths();
        // A launcher entry for com.whatsapp lets the switcher resolve and start that client's main
        // activity.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.whatsapp";
        launcher.activityInfo.name = "com.whatsapp.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), launcher);
        StatusSaverActivity single = openSaver(true);
        single.findViewById(R.id.activity_status_saver_whatsapp_switcher).performClick();
        // With a single folder present, the switcher launches that client instead of showing the
        // dialog.
        assertEquals("com.whatsapp", shadowOf(single).getNextStartedActivity().getComponent().getPackageName());
    }

    static StatusPreviewActivity openPreview(StatusSaverActivity saver, int tab, int position) {
        item(page(saver, tab), position).performClick();
        // The preview is started for a result, and the saver later reads that result to reload its
        // saved tab.
        Intent intent = shadowOf(saver).getNextStartedActivityForResult().intent;
        StatusPreviewActivity preview = Robolectric.buildActivity(StatusPreviewActivity.class, intent).setup().get();
        // The test calls the enter-animation callback itself, before the pager is checked.
        preview.onEnterAnimationComplete();
        idle(100);
        return preview;
    }

    @Test
    public void previewSavesTheShownFileAndTheSavedTabReloads() throws Exception {
        place(WA + "a.jpg", 1);
        place(WA + "b.jpg", 2);
        StatusSaverActivity saver = openSaver(true);
        StatusPreviewActivity preview = openPreview(saver, 0, 1);
        // The pager opens on the tapped row, position 1 (a.jpg), as its fully visible item.
        assertEquals(1, ((androidx.recyclerview.widget.LinearLayoutManager) preview.viewPager.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        preview.fab.performClick();
        // Mid-swipe no page is settled: set-as waits, the options stay open.
        preview.viewPager.scrollBy(-preview.viewPager.getWidth() / 2, 0);
        preview.findViewById(R.id.fab_options_4).performClick();
        assertTrue(preview.fab.isExpanded());
        preview.viewPager.scrollBy(preview.viewPager.getWidth() / 2, 0);
        // A status gone before the save leaves the page unsaved.
        File shown = new File(preview.filesList.get(1));
        byte[] bytes = Files.readAllBytes(shown.toPath());
        shown.delete();
        preview.saveOption.performClick();
        // The failed save leaves the save option showing so the user can try again; after the
        // bytes are restored, the same option succeeds.
        assertEquals(View.VISIBLE, preview.saveOption.getVisibility());
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast());
        Files.write(shown.toPath(), bytes);
        preview.saveOption.performClick();
        assertTrue(saved("a.jpg").exists());
        assertEquals(View.VISIBLE, preview.savedOption.getVisibility());
        assertEquals(View.GONE, preview.saveOption.getVisibility());
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        // Leaving after a save puts true in "status_saver_result_code", and that tells the saver
        // to reload its saved list.
        assertTrue(shadowOf(preview).getResultIntent().getBooleanExtra("status_saver_result_code", false));
        shadowOf(saver).receiveResult(preview.getIntent(), Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        page(saver, 2);
        assertEquals(Collections.singletonList(saved("a.jpg").getAbsolutePath()), saver.savedPaths);
    }

    @Test
    public void previewPlaysVideoSharesAndDeletesSavedCopy() throws Exception {
        place(WA + "v.mp4", 1);
        // A saved copy with the same name already exists, so the preview opens this video as
        // saved.
        place("StatusDownloads/v.mp4", 2);
        StatusSaverActivity saver = openSaver(true);
        StatusPreviewActivity preview = openPreview(saver, 1, 0);
        View root = preview.viewPager.getChildAt(0);
        root.performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.vhsvp_videoView).getVisibility());
        // The delete's stop-video task stops the shown video.
        preview.stopCurrentVideo();
        assertEquals(View.GONE, root.findViewById(R.id.vhsvp_videoView).getVisibility());
        root.performClick();
        // The first click starts the video again and the second stops it, leaving the video view
        // hidden.
        root.performClick();
        assertEquals(View.GONE, root.findViewById(R.id.vhsvp_videoView).getVisibility());
        assertEquals(View.VISIBLE, preview.savedOption.getVisibility());
        root.performLongClick();
        preview.findViewById(R.id.fab_options_3).performClick();
        Intent send = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        // Sharing from the preview targets com.whatsapp directly and passes a content URI, not a
        // file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        preview.fab.performClick();
        preview.savedOption.performClick();
        preview.findViewById(R.id.fab_options_1a).performClick();
        // Deleting from the preview removes only the saved copy and turns the page back to
        // unsaved, so the save option shows again.
        assertFalse(saved("v.mp4").exists());
        assertEquals(View.VISIBLE, preview.saveOption.getVisibility());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
