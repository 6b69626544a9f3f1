/*
 * Tests for the Instagram post downloader screen, run against a local PostServer that serves JSON
 * and media files from src/test/resources/posts. A server starts before each test and stops after
 * it, and the base-URL system property is cleared afterwards. openDownloader starts MainActivity
 * through HomeTest, optionally puts a link on the clipboard, and navigates to the downloader
 * fragment. sheet then finds the selection dialog that the fragment shows as a child fragment. The
 * last two tests call the JSON mapping and the list converter directly, with no activity.
 */
package messenger.message.video.messenger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.data.dao.StringListConverter;
import app.network.InstaPostsResult;
import app.statussaver.dialogs.InstaPostSelectionDialog;
import app.statussaver.viewmodel.DownloaderViewModel;
import messenger.message.video.messenger.database.InstaPostDatabase;
import messenger.message.video.messenger.model.InstaPostResponse;
import messenger.message.video.messenger.model.InstaPost;
import messenger.message.video.messenger.toolkitFragment.InstaDownloaderFragment;
import messenger.message.video.messenger.uiFragment.HomeFragment;
import standin.PostServer;

import static messenger.message.video.messenger.HomeTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InstaDownloaderTest {

    /**
     * A relative File resolves against the working directory, so these tests expect to run from
     * the module root.
     */
    static final File POSTS = new File("src/test/resources/posts");
    PostServer server;
    MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = PostServer.start(POSTS);
        // Only the reference is dropped here; unlike HomeTest.resetApp, no close call is made on
        // it.
        InstaPostDatabase.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
        // Removing the property keeps this server's setting from reaching a later test in the same
        // JVM.
        System.clearProperty(DownloaderViewModel.BASE_URL_SETTING);
    }

    // Puts the link on the clipboard (if any) and shows the downloader through MainActivity's navigation.
    InstaDownloaderFragment openDownloader(String link) {
        main = HomeTest.startMain();
        if (link != null) {
            ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        }
        // After navigating, 100 ms of looper time lets the transaction commit; the cast throws
        // ClassCastException if the container still holds another fragment.
        main.navigate(R.id.instaDownloaderFragment, R.id.homeFragment);
        HomeTest.idle(100);
        return (InstaDownloaderFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    static InstaPostSelectionDialog sheet(InstaDownloaderFragment fragment) {
        // The lookup is by tag in the fragment's child manager; it returns null before a sheet is
        // shown and after it is dismissed.
        return (InstaPostSelectionDialog) fragment.getChildFragmentManager().findFragmentByTag("InstaPostSelectionDialog");
    }

    @Test
    public void sampleCodesLoadListAndTick() throws Exception {
        InstaDownloaderFragment fragment = openDownloader(null);
        assertNull(sheet(fragment));
        fragment.requireView().findViewById(R.id.instaDownloaderFragment_sampleBtn).performClick();
        HomeTest.idle(100);
        InstaPostSelectionDialog sheet = sheet(fragment);
        assertEquals(Arrays.asList("CJI0RFuh01g", "CJFCv_OlkLU", "CJGQ8SxhLXc"), sheet.shortCodes);
        // Posts load off the main thread, so the test polls until all three arrive; every post
        // starts ticked, hence "Save (3)".
        waitFor(() -> sheet.posts.size() == 3);
        assertEquals("Save (3)", sheet.saveButton.getText().toString());
        RecyclerView list = sheet.recyclerView;
        // Measuring and laying the list out at 1500x400 creates view holders; without that,
        // findViewHolderForAdapterPosition could return null. Clicking the second card unticks it,
        // so 3 becomes 2.
        list.measure(0, 0);
        list.layout(0, 0, 1500, 400);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vhniphl_cardView).performClick();
        assertEquals("Save (2)", sheet.saveButton.getText().toString());
        // The same result delivered again lists each post once, each with one tick.
        InstaPostsResult again = new InstaPostsResult();
        again.posts = new ArrayList<>(sheet.posts);
        again.isComplete = true;
        // Calling the observer directly with a complete result holding the same three posts checks
        // that selectedFlags stays at 3 rather than growing to 6.
        sheet.postsObserver.onChanged(again);
        assertEquals(3, sheet.selectedFlags.size());
        sheet.requireView().findViewById(R.id.instaNewPostFragment_close_btn).performClick();
        HomeTest.idle(100);
        assertNull(sheet(fragment));
    }

    @Test
    public void clipboardLinkOpensSheetForItsCode() {
        // The code is the path segment after /p/, and the query string is ignored; both the sheet
        // and the fragment's postModel get that single code.
        InstaDownloaderFragment fragment = openDownloader("https://www.instagram.com/p/CJGQ8SxhLXc/?igshid=x");
        assertEquals(Collections.singletonList("CJGQ8SxhLXc"), sheet(fragment).shortCodes);
        assertEquals(Collections.singletonList("CJGQ8SxhLXc"), fragment.postModel.postCodes);
    }

    @Test
    public void savingDownloadsTheMediaAndStoresThePost() throws Exception {
        InstaDownloaderFragment fragment = openDownloader("https://www.instagram.com/p/CJGQ8SxhLXc/");
        InstaPostSelectionDialog sheet = sheet(fragment);
        waitFor(() -> sheet.posts.size() == 1);
        sheet.saveButton.performClick();
        // Saving downloads in the background and the saved list fills in when done; the row shows
        // owner, code and file count, which is 2 for this carousel.
        waitFor(() -> fragment.savedAdapter.getCount() == 1);
        assertEquals("@coast.days · CJGQ8SxhLXc · saved files: 2", fragment.savedAdapter.getItem(0));
        InstaPost saved = fragment.viewModel.savedPosts.getValue().get(0);
        assertTrue(saved.getSaveDate() > 0);
        // The carousel's first item is an image and its second item has a video URL (see the
        // mapping test below), so the saved files must match sea.png and clip.mp4 byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(POSTS, "sea.png").toPath()),
                Files.readAllBytes(new File(saved.getSavedContentPath().get(0)).toPath()));
        assertArrayEquals(Files.readAllBytes(new File(POSTS, "clip.mp4").toPath()),
                Files.readAllBytes(new File(saved.getSavedContentPath().get(1)).toPath()));

        // Every ticked post of a sheet is saved.
        fragment.requireView().findViewById(R.id.instaDownloaderFragment_sampleBtn).performClick();
        HomeTest.idle(100);
        InstaPostSelectionDialog samples = sheet(fragment);
        // The sample codes include the carousel already saved above; the wait ends as soon as the
        // adapter holds three rows.
        waitFor(() -> samples.posts.size() == 3);
        samples.saveButton.performClick();
        waitFor(() -> fragment.savedAdapter.getCount() == 3);
    }

    @Test
    public void failingCodeShowsTheToastAndCloses() throws Exception {
        InstaDownloaderFragment fragment = openDownloader("https://www.instagram.com/p/NOSUCHCODE/");
        // The server has no file for this code, so loading fails and the sheet closes itself; the
        // test waits for the tag lookup to return null, then checks the toast.
        waitFor(() -> sheet(fragment) == null);
        assertEquals("Something went wrong, Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonAndBackKeyReturnHome() {
        InstaDownloaderFragment fragment = openDownloader(null);
        // Two ways back: the fragment's own button, then a hardware back key sent as a down/up
        // pair; both must leave HomeFragment in the container with its insta button shown.
        fragment.requireView().findViewById(R.id.instaDownloaderFragment_backBtn).performClick();
        HomeTest.idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
        main.navigate(R.id.instaDownloaderFragment, R.id.homeFragment);
        HomeTest.idle(100);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        HomeTest.idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
        assertTrue(((TextView) main.findViewById(R.id.homeFragment_insta_downloader_btn)).isShown());
    }

    static InstaPost mapped(String code) throws Exception {
        try (Reader json = new FileReader(new File(POSTS, code + ".json"))) {
            // Gson parses the stored JSON into InstaPostResponse, and the static toInstaPost maps
            // it with no network or view model instance.
            return DownloaderViewModel.toInstaPost(new Gson().fromJson(json, InstaPostResponse.class));
        }
    }

    @Test
    public void postJsonMapsToPostForImageVideoAndCarousel() throws Exception {
        InstaPost image = mapped("CJI0RFuh01g");
        assertEquals("2400000000000000001", image.getPostId());
        // "$BASE" is kept verbatim. An image post gives one content URL with a video URL of "". A
        // video post gives the thumbnail plus the video. A carousel gives one entry per child,
        // using "" where a child has no video, so both lists stay index-aligned.
        assertEquals(Collections.singletonList("$BASE/garden.png"), image.getContentUrl());
        assertEquals(Collections.singletonList(""), image.getVideoUrl());
        assertEquals(Arrays.asList("#garden", "#spring"), image.getHashTag());
        assertEquals("Morning in the garden #garden #spring", image.getCaption());
        assertEquals("green.corner", image.getOwnerUsername());
        assertEquals("true", image.getIsOwnerVerified());
        InstaPost video = mapped("CJFCv_OlkLU");
        assertEquals(Collections.singletonList("$BASE/clip.png"), video.getContentUrl());
        assertEquals(Collections.singletonList("$BASE/clip.mp4"), video.getVideoUrl());
        assertEquals("", video.getCaption());
        InstaPost carousel = mapped("CJGQ8SxhLXc");
        assertEquals(Arrays.asList("$BASE/sea.png", "$BASE/sky.png"), carousel.getContentUrl());
        assertEquals(Arrays.asList("", "$BASE/clip.mp4"), carousel.getVideoUrl());
    }

    @Test
    public void listConvertersRoundTripAndKeepNull() {
        List<String> list = Arrays.asList("a \"quoted\" path", "");
        // The round trip must keep embedded quotes and empty strings, and null maps to null in
        // both directions.
        assertEquals(list, StringListConverter.fromJson(StringListConverter.toJson(list)));
        assertNull(StringListConverter.toJson(null));
        assertNull(StringListConverter.fromJson(null));
    }
}
