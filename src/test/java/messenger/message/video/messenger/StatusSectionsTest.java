/*
 * Robolectric tests for MainActivity's status saver screen. Each test places files under external
 * storage with StatusSaverTest.place, opens the screen with open(), and then checks three things:
 * the view model's lists, the cards in the nested RecyclerViews, and the action sheet or Intents
 * the screen starts. Storage permissions are either granted before the activity is built or
 * answered later through answer(), which returns a result to the permission activity Robolectric
 * records as started.
 */
package messenger.message.video.messenger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;
import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;
import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;
import messenger.message.video.messenger.uiFragment.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static messenger.message.video.messenger.HomeTest.idle;
import static messenger.message.video.messenger.StatusSaverTest.STORAGE;
import static messenger.message.video.messenger.StatusSaverTest.place;
import static org.robolectric.Shadows.shadowOf;

/**
 * RecyclerView only creates view holders for items that get laid out, so a fixed screen size keeps
 * card() lookups the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StatusSectionsTest {
    /**
     * Kept so a test can recreate the activity; main is reassigned after recreate() because the
     * helpers read views and fragments from it.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    // The databases and FileProvider's roots outlive a test's application: each test has its own.
    @Before
    public void reset() throws Exception {
        HomeTest.resetApp();
        StatusSaverTest.clearFileProviderRoots();
    }

    // Starts MainActivity and shows the status sections through openStatusSaver().
    StatusSaverFragment open(boolean granted) {
        // With granted false, the test must answer the pending request itself through answer().
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(100);
        main.openStatusSaver();
        idle(100);
        // Gives null when the screen did not stay, as in the no-folders case, where HomeFragment
        // is back in the container.
        return shown() instanceof StatusSaverFragment ? (StatusSaverFragment) shown() : null;
    }

    /**
     * Needs main, so it only works after open().
     */
    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    // The thumbnail card `item` of section `section`.
    View card(int section, int item) {
        RecyclerView sections = main.findViewById(R.id.statusSaverFragment_recycler_view);
        // The outer list has one row per section, each holding a horizontal strip; section 0 holds
        // the statuses and section 1 holds the saved files.
        RecyclerView strip = sections.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.vhrhl_recyclerView);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // asking for a card that is not on screen throws here.
        return strip.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.vhihl_cardView);
    }

    // Answers the screen's pending permission request as the system's dialog does.
    void answer(String permission, int result) {
        // The grant has to come before the result is delivered, so the screen's permission check
        // after the result already sees it.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // Only the first requested permission is compared, so the two storage permissions must be
        // answered one at a time and in request order.
        assertEquals(permission, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the request as a started activity; the answer goes back as that
        // activity's result, carrying the extras holding the permission names and their grant
        // results.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle(100);
    }

    /**
     * A long click opens the action sheet as the latest dialog, and the button id picks the
     * action; callers look the card up again for each action because the lists reload after it.
     */
    void tapInSheet(View card, int button) {
        card.performLongClick();
        idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(button).performClick();
        idle(100);
    }

    @Test
    public void afterThePermissionsTheSectionsListThePlacedFilesNewestFirst() throws Exception {
        String older = place("WhatsApp/Media/.Statuses/a.jpg", 1);
        String newer = place("WhatsApp/Media/.Statuses/b.mp4", 2);
        String saved = place("StatusDownloads/s.jpg", 3);
        StatusSaverFragment fragment = open(false);
        // Before the permissions are answered, the app radios are not shown.
        assertFalse(main.<View>findViewById(R.id.statusSaverFragment_radio1).isShown());
        answer(STORAGE[0], PackageManager.PERMISSION_GRANTED);
        answer(STORAGE[1], PackageManager.PERMISSION_GRANTED);
        // place's second argument orders the files: b.mp4, placed with 2, comes before a.jpg,
        // placed with 1.
        assertEquals(Arrays.asList(newer, older), fragment.viewModel.todayStatuses);
        // Saved files are split by type, so the single saved .jpg lands in savedImages and
        // savedVideos stays empty.
        assertEquals(Arrays.asList(saved), fragment.viewModel.savedImages);
        assertTrue(fragment.viewModel.savedVideos.isEmpty());
        // A card for the second status exists, so both statuses are laid out in the first strip.
        assertEquals(View.VISIBLE, card(0, 1).getVisibility());
        assertTrue(main.<View>findViewById(R.id.statusSaverFragment_radio1).isShown());
        // Only the WhatsApp folder exists here; theRadiosSwitchTheAppAndKeepTheChoice adds a
        // Business folder and clicks radio2.
        assertFalse(main.<View>findViewById(R.id.statusSaverFragment_radio2).isShown());
        main.findViewById(R.id.statusSaverFragment_backBtn).performClick();
        idle(100);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void theRadiosSwitchTheAppAndKeepTheChoice() throws Exception {
        place("WhatsApp/Media/.Statuses/a.jpg", 1);
        String biz = place("WhatsApp Business/Media/.Statuses/w.jpg", 2);
        String bizSaved = place("StatusDownloads W4B/v.mp4", 3);
        StatusSaverFragment fragment = open(true);
        main.findViewById(R.id.statusSaverFragment_radio2).performClick();
        idle(100);
        // radio2 maps to index 1, and the lists switch to the Business folder and to
        // "StatusDownloads W4B".
        assertEquals(1, fragment.viewModel.selectedIndex);
        assertEquals(Arrays.asList(biz), fragment.viewModel.todayStatuses);
        assertEquals(Arrays.asList(bizSaved), fragment.viewModel.savedVideos);
        // The activity holds the same index, so the choice is kept beyond the fragment.
        assertEquals(1, main.getSelectedApp());
    }

    @Test
    public void aThumbnailOpensThePreviewAndASaveThereReloadsTheSections() throws Exception {
        String status = place("WhatsApp Business/Media/.Statuses/w.jpg", 1);
        StatusSaverFragment fragment = open(true);
        card(0, 0).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(StatusPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(status), preview.getStringArrayListExtra("status_files_list"));
        // The default 9 makes a missing extra fail the check instead of matching 0 or 1.
        assertEquals(1, preview.getByteExtra("status_saver_whatsapp_current", (byte) 9));
        assertTrue(preview.getStringExtra("status_saver_current_root").endsWith("/StatusDownloads W4B/"));
        // The file the preview would have saved is put in place before its result is sent back.
        String copy = place("StatusDownloads W4B/w.jpg", 2);
        shadowOf(main).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("status_saver_result_code", true));
        // The check runs with no idle after the result, so the reload happens while the result is
        // being handled.
        assertEquals(Arrays.asList(copy), fragment.viewModel.savedImages);
    }

    @Test
    public void eachSheetButtonDoesItsActionOnTheFile() throws Exception {
        String status = place("WhatsApp/Media/.Statuses/a.jpg", 1);
        StatusSaverFragment fragment = open(true);
        tapInSheet(card(0, 0), R.id.ss_action_save_btn);
        // Saving copies the status into StatusDownloads under the same file name.
        File copy = new File(Environment.getExternalStorageDirectory(), "StatusDownloads/a.jpg");
        assertTrue(copy.exists());
        assertEquals(Arrays.asList(copy.getAbsolutePath()), fragment.viewModel.savedImages);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        tapInSheet(card(0, 0), R.id.ss_action_share_btn);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps an ACTION_SEND_MULTIPLE intent in a chooser.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        tapInSheet(card(0, 0), R.id.ss_action_repost_btn);
        Intent repost = shadowOf(main).getNextStartedActivity();
        // For a file from the WhatsApp folder, repost targets the WhatsApp package with a single
        // stream.
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals(1, repost.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        tapInSheet(card(0, 0), R.id.ss_action_set_as_btn);
        Intent setAs = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // For a .jpg, set-as wraps an ATTACH_DATA intent of type image/jpeg.
        assertEquals("image/jpeg", setAs.getType());

        // Card 0 of section 1 is the saved copy made above; deleting it leaves the original status
        // in place.
        tapInSheet(card(1, 0), R.id.ss_action_delete_btn);
        assertFalse(copy.exists());
        assertTrue(new File(status).exists());
        assertTrue(fragment.viewModel.savedImages.isEmpty());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seeAllOpensTheFullStatusList() throws Exception {
        place("WhatsApp/Media/.Statuses/a.jpg", 1);
        open(true);
        // findViewById returns the first match, so this clicks the see-all of the first section
        // row.
        main.findViewById(R.id.vhrhl_see_all).performClick();
        assertEquals(StatusSaverActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // Saved files offer delete instead of save; videos offer no set-as.
    @Test
    public void theSheetOffersWhatSuitsTheFile() throws Exception {
        place("WhatsApp/Media/.Statuses/b.mp4", 1);
        place("StatusDownloads/s.jpg", 2);
        open(true);
        // Card 0 of section 0 is the .mp4 status, and card 0 of section 1 is the saved .jpg.
        card(0, 0).performLongClick();
        idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ss_action_save_btn).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ss_action_set_as_btn).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ss_action_delete_btn).getVisibility());
        sheet.dismiss();
        card(1, 0).performLongClick();
        idle(100);
        sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.ss_action_save_btn).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ss_action_set_as_btn).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ss_action_delete_btn).getVisibility());

        // Turning the phone re-creates the screen: the re-created sheet has no file, so it closes.
        main = controller.recreate().get();
        idle(100);
        // The sheet is looked up by the fragment tag it is shown under.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("StatusSaverActionDialog"));
    }

    // A repost from the Business folder goes to WhatsApp Business.
    @Test
    public void aRepostGoesToTheAppOfTheFolder() throws Exception {
        place("WhatsApp Business/Media/.Statuses/w.jpg", 1);
        open(true);
        tapInSheet(card(0, 0), R.id.ss_action_repost_btn);
        assertEquals("com.whatsapp.w4b", shadowOf(main).getNextStartedActivity().getPackage());
    }

    // With no app's status folder the screen says so once and goes back; without leave it goes
    // back too.
    @Test
    public void withoutFoldersOrLeaveTheScreenGoesBack() {
        open(true);
        assertEquals("WhatsApp not configured", ShadowToast.getTextOfLatestToast());
        // Exactly one toast is shown, not one for each app.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(shown() instanceof HomeFragment);

        // The grants from the first open() carry over, so they are revoked before the activity is
        // built again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        open(false);
        answer(STORAGE[0], PackageManager.PERMISSION_DENIED);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof HomeFragment);
    }
}
