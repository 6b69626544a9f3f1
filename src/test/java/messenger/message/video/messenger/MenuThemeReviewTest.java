/*
 * Tests for the home menu sheet, the theme selector screen and the rating prompt, reusing
 * HomeTest's reset and timing helpers. openMenu taps the menu button and takes the latest dialog
 * as the sheet; tapEntry taps one entry and returns the intent MainActivity then started. answer
 * plays the system's part for screens opened for a result. It builds the started activity from the
 * recorded intent, clicks the given views, waits for it to finish, and delivers its result code
 * and intent back to MainActivity. storeTheme writes a theme code before MainActivity starts, so
 * each test can begin from a chosen code.
 */
package messenger.message.video.messenger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.data.entity.User;
import messenger.message.video.messenger.dialog.AppRatingDialogActivity;
import messenger.message.video.messenger.miscActivities.SplashActivity;
import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;

import static messenger.message.video.messenger.HomeTest.idle;
import static messenger.message.video.messenger.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuThemeReviewTest {

    @Before
    public void resetDatabases() {
        HomeTest.resetApp();
    }

    static void storeTheme(String code) {
        // commit() is synchronous, so the code is in place before the next activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("messenger.message.video.messenger", Context.MODE_PRIVATE)
                .edit().putString("app_theme_string", code).commit();
    }

    static Dialog openMenu(MainActivity main) {
        main.findViewById(R.id.homeFragment_menu_btn).performClick();
        idle(100);
        // The most recently shown dialog is taken to be the menu sheet the tap opened.
        return ShadowDialog.getLatestDialog();
    }

    // Taps a menu entry: the sheet closes and the started intent is returned.
    static Intent tapEntry(MainActivity main, int id) {
        Dialog menu = openMenu(main);
        menu.findViewById(id).performClick();
        idle(100);
        // Each entry must dismiss the sheet as well as start its target.
        assertFalse(menu.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    // Runs a dialog-style screen as MainActivity opened it, taps the views, and hands its result back.
    static Activity answer(MainActivity main, int... taps) {
        // A start for a result is also listed among plain starts; draining that copy keeps a later
        // getNextStartedActivity from returning this same intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
        for (int id : taps) {
            screen.findViewById(id).performClick();
        }
        // 1000 ms of virtual time lets a delayed finish run before the screen is expected to be
        // finishing.
        idle(1000);
        assertTrue(screen.isFinishing());
        // receiveResult matches the intent to its recorded request code and calls MainActivity's
        // result handling with the screen's code and data.
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(100);
        return screen;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The checked ClassNotFoundException is wrapped so the helper can be used inline in
            // expressions.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void menuEntriesOpenTheirTargets() {
        MainActivity main = HomeTest.startMain();
        assertEquals("Dark mode OFF", ((TextView) openMenu(main).findViewById(R.id.home_menu_dark_mode)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Ids are stored as strings only so they share one array with the URLs; each entry must
        // start ACTION_VIEW on its URL.
        String[][] entries = {{"" + R.id.home_menu_rating_btn, main.getString(R.string.store_page_url)},
                {"" + R.id.home_menu_privacy_policy, main.getString(R.string.privacy_policy_url)},
                {"" + R.id.home_menu_icon_attribution, main.getString(R.string.icon_credits_url)}};
        for (String[] entry : entries) {
            Intent page = tapEntry(main, Integer.parseInt(entry[0]));
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(entry[1], page.getDataString());
        }
        openMenu(main).findViewById(R.id.home_menu_dark_mode).performClick();
        ShadowActivity.IntentForResult selector = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ThemeSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        // With no stored code, the selector is started for a result with "02" as its current code.
        assertEquals("02", selector.intent.getStringExtra("app_theme_string"));
    }

    @Test
    public void appliedThemeIsStoredAndShown() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        MainActivity main = c.get();
        openMenu(main).findViewById(R.id.home_menu_dark_mode).performClick();
        // Shade, base dark, then apply: the stored code must become "17", and the same
        // MainActivity must pick up shadeGoldenTainoi as primary without being rebuilt.
        answer(main, R.id.atvhrb7, R.id.theme_selector_activity_base_dark, R.id.theme_selector_activity_apply);
        assertEquals("17", main.getDarkModeSetting());
        int goldenTainoi = main.getColor(R.color.shadeGoldenTainoi);
        assertEquals(goldenTainoi, primaryColor(c.get()));
        // openActivity passes the style and background resources as int extras; a SplashActivity
        // built afterwards resolves the same primary colour.
        c.get().openActivity(SplashActivity.class);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(R.style.DarkThemeGoldenTainoi, next.getIntExtra("app_theme_style", 0));
        assertEquals(R.color.colorPrimaryDarkBack, next.getIntExtra("app_theme_bg", 0));
        assertEquals(goldenTainoi, primaryColor(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void eachReviewAnswerIsStored() throws Exception {
        MainActivity main = HomeTest.startMain();
        // The user row that the first run stores.
        User[][] rows = new User[1][];
        // observeForever needs no lifecycle owner; rows[0] holds the latest array, and the wait
        // ends once exactly one user row is stored.
        main.mainViewModel.repository.liveData.observeForever(r -> rows[0] = r);
        waitFor(() -> rows[0] != null && rows[0].length == 1);
        User user = rows[0][0];
        // never, later, rate: each answer changes the stored review time.
        int[] buttons = {R.id.review_dialog_later, R.id.review_dialog_never, R.id.review_dialog_give_review_btn};
        // The answers run in the order 1, 0, 2, indexing buttons. Each round fakes the pending
        // state and presses back, which must open AppRatingDialogActivity for a result instead of
        // leaving.
        for (int answer : new int[]{1, 0, 2}) {
            // What UserRowObserver sets when the stored review time has passed.
            main.mainViewModel.timerInfo = user;
            main.reviewPending = true;
            main.reviewRequested = false;
            main.getOnBackPressedDispatcher().onBackPressed();
            assertEquals(AppRatingDialogActivity.class.getName(),
                    shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName());
            long now = System.currentTimeMillis();
            answer(main, buttons[answer]);
            // Only "later" (index 0) leaves reviewTime nonzero, and it must be at least now plus
            // REVIEW_LATER_DELAY; "never" and "rate" leave it at 0.
            waitFor(() -> rows[0] != null && rows[0].length == 1 && (answer == 0) == (rows[0][0].reviewTime != 0));
            if (answer == 0) {
                assertTrue(rows[0][0].reviewTime >= now + MainActivity.REVIEW_LATER_DELAY);
            }
            Intent store = shadowOf(main).getNextStartedActivity();
            // Only "rate" opens the store page; the other answers start nothing, and MainActivity
            // stays open in every case.
            assertEquals(answer == 2 ? main.getString(R.string.store_page_url) : null, store == null ? null : store.getDataString());
            assertFalse(main.isFinishing());
        }
        // Asked once: the next back leaves.
        main.getOnBackPressedDispatcher().onBackPressed();
        // The flags are not set again after the loop, so this back press finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void darkCodeLabelsTheMenuOn() {
        storeTheme("13");
        MainActivity main = HomeTest.startMain();
        // With "13" stored, the menu's dark mode label reads ON.
        assertEquals("Dark mode ON", ((TextView) openMenu(main).findViewById(R.id.home_menu_dark_mode)).getText().toString());
    }

    @Test
    public void shadeGroupsExcludeEachOther() {
        // The selector is opened directly with code "02" and a light style, which checks atvhrb2
        // in the first group.
        Intent intent = new Intent().putExtra("app_theme_string", "02").putExtra("app_theme_style", R.style.LightThemeSummerSky);
        ThemeSelectorActivity selector = Robolectric.buildActivity(ThemeSelectorActivity.class, intent).setup().get();
        RadioGroup a = selector.findViewById(R.id.atvhrg1);
        RadioGroup b = selector.findViewById(R.id.atvhrg2);
        assertEquals(R.id.atvhrb2, a.getCheckedRadioButtonId());
        // The two RadioGroups act as one: checking atvhrb8 clears the first group (-1 means none)
        // and sets shadeIndex to 8; atvhrb0 then clears the second group and sets shadeIndex to 0.
        selector.findViewById(R.id.atvhrb8).performClick();
        assertEquals(-1, a.getCheckedRadioButtonId());
        assertEquals(8, selector.shadeIndex);
        selector.findViewById(R.id.atvhrb0).performClick();
        assertEquals(-1, b.getCheckedRadioButtonId());
        assertEquals(0, selector.shadeIndex);
    }

    // Apply with the stored code, cancel and the frame all return no result; the stored code stays.
    @Test
    public void unchangedOrCancelledThemeGivesNoResult() {
        storeTheme("02");
        MainActivity main = HomeTest.startMain();
        // Three paths: apply with nothing changed, pick shade 5 then cancel, and pick base dark
        // then tap the frame. onDarkModeClicked is called directly rather than through the menu.
        int[][] paths = {{R.id.theme_selector_activity_apply}, {R.id.atvhrb5, R.id.theme_selector_activity_cancel},
                {R.id.theme_selector_activity_base_dark, R.id.activity_theme_selector_frame}};
        for (int[] taps : paths) {
            main.onDarkModeClicked();
            Activity selector = answer(main, taps);
            // Each path must finish with RESULT_CANCELED and no data, leaving the stored "02"
            // untouched.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
            assertNull(shadowOf(selector).getResultIntent());
            assertEquals("02", main.getDarkModeSetting());
        }
    }
}
