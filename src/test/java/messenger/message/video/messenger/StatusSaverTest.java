package messenger.message.video.messenger;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StatusSaverTest {
    static final String STATUSES = "WhatsApp/Media/.Statuses/";

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static File place(String path, long minute) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        f.setLastModified(1_600_000_000_000L + minute * 60_000L);
        return f;
    }

    static String path(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative).getAbsolutePath();
    }

    @Before
    public void resetPaths() {
        StatusSaverActivity.whatsAppStatusDir = StatusSaverActivity.businessStatusDir = StatusSaverActivity.dualAppStatusDir = null;
        StatusSaverActivity.savedStatusDir = StatusSaverActivity.businessSavedStatusDir = StatusSaverActivity.dualSavedStatusDir = null;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Taps the home's Status Saver button and opens the activity it starts.
    static StatusSaverActivity openSaver() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        main.findViewById(R.id.homeFragment_status_saver_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        StatusSaverActivity saver = Robolectric.buildActivity(StatusSaverActivity.class, started).setup().get();
        idle(300);
        return saver;
    }

    static RecyclerView grid(StatusSaverActivity saver, int page) {
        return (RecyclerView) getPage(saver, page).getView().findViewById(R.id.status_saver_child_fragment_recyclerView);
    }

    static androidx.fragment.app.Fragment getPage(StatusSaverActivity saver, int page) {
        return page == 0 ? saver.photosFragment : page == 1 ? saver.videosFragment : saver.savedFragment;
    }

    static View item(StatusSaverActivity saver, int page, int position) {
        RecyclerView grid = grid(saver, page);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void selectionTogglesItems() throws Exception {
        place(STATUSES + "a.jpg", 1);
        place(STATUSES + "b.jpg", 2);
        grantStorage();
        StatusSaverActivity saver = openSaver();
        assertEquals(Arrays.asList(path(STATUSES + "b.jpg"), path(STATUSES + "a.jpg")), saver.photoPaths);
        item(saver, 0, 0).performLongClick();
        assertTrue(saver.fab.isExpanded());
        assertEquals(Arrays.asList(true, false), saver.photosFragment.getSelection());
        item(saver, 0, 1).performClick();
        assertEquals(Arrays.asList(true, true), saver.photosFragment.getSelection());
        assertTrue(saver.selectAllCheckBox.isChecked());
        saver.clearSelection();
        item(saver, 0, 0).performClick();
        Intent preview = shadowOf(saver).getNextStartedActivityForResult().intent;
        messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity spa = Robolectric.buildActivity(messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity.class, preview).setup().get();
        spa.onEnterAnimationComplete();
        idle(500);
        spa.onBackPressed();
        System.out.println("FINISHING " + spa.isFinishing());
        saver.onBackPressed();
        System.out.println("FINISHING SSA " + saver.isFinishing());
    }
}
