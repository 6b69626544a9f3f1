/*
 * Robolectric tests for the launcher handoff and the home screen, plus static helpers that the
 * other test classes in this package reuse. resetApp runs before each test and clears the shared
 * database singletons and the cached view model factory. idle moves the main looper's virtual
 * clock. waitFor polls in real time so that background Room work can finish. startMain builds
 * MainActivity through its whole lifecycle and lets 100 ms of looper time pass before the tests
 * inspect its views and theme.
 */
package messenger.message.video.messenger;

import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import messenger.message.video.messenger.database.MessengerDatabase;
import messenger.message.video.messenger.database.UserDatabase;
import messenger.message.video.messenger.miscActivities.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    // The database singletons, and the view model factory's application, outlive a test's
    // application: each test starts without them.
    @Before
    public void resetDatabases() {
        resetApp();
    }

    static void resetApp() {
        // The null checks cover a run where nothing opened a database yet; closing comes before
        // nulling so the earlier instance is shut rather than just dropped.
        if (MessengerDatabase.instance != null) {
            MessengerDatabase.instance.close();
        }
        if (UserDatabase.instance != null) {
            UserDatabase.instance.close();
        }
        MessengerDatabase.instance = null;
        UserDatabase.instance = null;
        // AndroidViewModelFactory keeps a static sInstance bound to one application; clearing it
        // by reflection keeps the next test from getting a factory tied to the previous test's
        // application.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    static void idle(long millis) {
        // idleFor runs only messages due within the given virtual time; no real time passes, so
        // work on background threads makes no progress here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Waits for Room's background query and its delivery on the main looper.
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 20 ms real sleep, about 10 s, each followed by draining the main
        // looper so results posted from the background get delivered; the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static MainActivity startMain() {
        // setup() drives create, start, resume and makes the activity visible; the following
        // idle(100) runs whatever it posted for the first 100 ms.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        return c.get();
    }

    @Test
    public void launcherReachesHomeWithItsButtons() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 2500 ms of virtual time lets the splash screen's delayed handoff run; the shadow only
        // records the started intent, so MainActivity is built separately below.
        idle(2500);
        assertTrue(splash.get().isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = startMain();
        assertEquals("Scanner", ((TextView) main.findViewById(R.id.homeFragment_scannerBtn)).getText().toString());
        assertEquals(main.getString(R.string.notifire_service_off),
                ((TextView) main.findViewById(R.id.homeFragment_stickyNotifBtn)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.homeFragment_banner_ad_container).getVisibility());
    }

    @Test
    public void storedDarkCodeGivesDarkStyle() {
        // commit() writes synchronously, so the code is stored before MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("messenger.message.video.messenger", Context.MODE_PRIVATE)
                .edit().putString("app_theme_string", "13").commit();
        MainActivity main = startMain();
        TypedValue primary = new TypedValue();
        main.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        // With resolveRefs true, data holds the final colour int; code "13" must give
        // shadeBondiBlue as primary and an isLightTheme of 0, that is false.
        assertEquals(main.getColor(R.color.shadeBondiBlue), primary.data);
        TypedValue light = new TypedValue();
        main.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);
    }

    @Test
    public void instaLabelToggles() {
        MainActivity main = startMain();
        TextView insta = main.findViewById(R.id.homeFragment_insta_downloader_btn);
        // The label flips on each click: the first click gives coming_soon, the second click
        // returns it to insta_saver.
        insta.performClick();
        assertEquals(main.getString(R.string.coming_soon), insta.getText().toString());
        insta.performClick();
        assertEquals(main.getString(R.string.insta_saver), insta.getText().toString());
    }
}
