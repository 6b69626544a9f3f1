/*
 * Robolectric tests that drive the App Timer screen from Home. They install three fake apps, seed
 * the timer table through the DAO and open AppTimerActivity through Home's button. They then check
 * the timer list, the app picker and its filters, the alarm and launch when a timer starts, the
 * notification the alarm posts, and swipe removal. Database writes run on a joined background
 * thread and reads wait on LiveData. The singleton database is closed and reset after each test,
 * and views are laid out by hand at 720 by 1280 pixels before rows are looked up.
 */
package messenger.message.video.messenger;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.main.entity.AppInfo;
import messenger.message.video.messenger.database.AppTimerDatabase;
import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTimerTest {

    /**
     * Robolectric's application, used as the Context for the database and the system services.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void installApps() {
        // The three apps are in different categories (social, news and game), which the picker's
        // category filter test relies on.
        StartApp.installApp("com.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        StartApp.installApp("com.example.news", "Daily News", ApplicationInfo.CATEGORY_NEWS);
        StartApp.installApp("com.example.chess", "Chess", ApplicationInfo.CATEGORY_GAME);
    }

    @After
    public void closeDatabase() {
        // Closing and nulling the singleton makes the next getInstance build a new instance, so no
        // test reuses another test's open database.
        if (AppTimerDatabase.instance != null) {
            AppTimerDatabase.instance.close();
            AppTimerDatabase.instance = null;
        }
    }

    void insert(AppInfo... rows) throws InterruptedException {
        // The inserts run on a separate thread, and join returns only after all of them finish, so
        // the rows are in the table before the screen is opened.
        Thread t = new Thread(() -> {
            for (AppInfo row : rows) {
                AppTimerDatabase.getInstance(app).appTimerDao().insert(row);
            }
        });
        t.start();
        t.join();
    }

    // The rows of app_timer_table once the given condition holds for them.
    List<AppInfo> rows(java.util.function.Predicate<List<AppInfo>> until) throws InterruptedException {
        LiveData<List<AppInfo>> live = AppTimerDatabase.getInstance(app).appTimerDao().getAllTimerAppsLive();
        List<List<AppInfo>> got = new ArrayList<>();
        // Every emission is collected, and waitFor polls until the latest one meets the condition.
        // That latest list is returned, so an earlier, stale emission never satisfies the caller.
        live.observeForever(got::add);
        HomeTest.waitFor(() -> !got.isEmpty() && until.test(got.get(got.size() - 1)));
        return got.get(got.size() - 1);
    }

    static void layout(AppTimerActivity a) {
        View root = a.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp screen at the xhdpi factor of 2.
        // Without this pass the RecyclerViews have no laid-out rows, and
        // findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    static View row(RecyclerView list, int position, int id) {
        // Throws NullPointerException if no holder is bound at that position, for example before
        // layout.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    // Home's App Timer button, then the screen it starts, with its installed apps loaded.
    AppTimerActivity open() throws InterruptedException {
        MainActivity main = HomeTest.startMain();
        main.findViewById(R.id.homeFragment_appTimerBtn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Home must start AppTimerActivity and pass its own theme style as the app_theme_style
        // extra.
        assertEquals(AppTimerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.getThemeStyle(), intent.getIntExtra("app_theme_style", 0));
        // The recorded intent is replayed into a real activity; setup takes it to the resumed,
        // visible state.
        AppTimerActivity a = Robolectric.buildActivity(AppTimerActivity.class, intent).setup().get();
        // Returns only after the activity has built its picker adapter.
        HomeTest.waitFor(() -> a.appPickerAdapter != null);
        return a;
    }

    AppTimerActivity openWithTimers() throws InterruptedException {
        AppTimerActivity a = open();
        // The timer list adapter is awaited separately from the picker's, and the screen is laid
        // out only once it exists.
        HomeTest.waitFor(() -> a.mainAdapter != null);
        layout(a);
        return a;
    }

    // Taps the first timer row, snaps the selector to the given position and presses start (and
    // then, before the start is saved, the given buttons).
    AppTimerActivity startTimer(int position, int... thenTap) throws InterruptedException {
        // One stored Chat timer gives the list a row at position 0; its fourth value, 2, is what
        // the start test later waits to see become totalUsage 3.
        insert(new AppInfo("Chat", "com.example.chat", ApplicationInfo.CATEGORY_SOCIAL, 2, 0));
        AppTimerActivity a = openWithTimers();
        row(a.mainRecyclerView, 0, R.id.tile_container).performClick();
        assertEquals(View.VISIBLE, a.timerLayout.getVisibility());
        layout(a);
        // Scrolls 120 pixels per position, so 3 gives 360; the start test expects position 3 to
        // mean 900000 ms, which is 15 minutes.
        a.timerRecyclerView.scrollBy(position * 120, 0);
        a.findViewById(R.id.app_timer_activity_timer_layout_start_btn).performClick();
        for (int id : thenTap) {
            a.findViewById(id).performClick();
        }
        // Waits until the app launch has been recorded without consuming it, so tests can still
        // read it with getNextStartedActivity.
        HomeTest.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return a;
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void opensWithStoredTimersAndInstalledApps() throws Exception {
        // 600000 ms is 10 minutes, which the row's description is expected to report.
        insert(new AppInfo("Chat", "com.example.chat", ApplicationInfo.CATEGORY_SOCIAL, 1, 600000));
        AppTimerActivity a = openWithTimers();
        assertEquals("Chat", ((TextView) row(a.mainRecyclerView, 0, R.id.tile_main_title)).getText().toString());
        assertEquals("Launched for 10 minutes last time",
                ((TextView) row(a.mainRecyclerView, 0, R.id.tile_description)).getText().toString());
        List<String> installed = new ArrayList<>();
        for (AppInfo info : a.installedApps) {
            installed.add(info.appName);
        }
        assertTrue(installed.containsAll(Arrays.asList("Chat", "Chess", "Daily News")));
    }

    @Test
    public void pickerTicksAppsAndBackSavesThem() throws Exception {
        AppTimerActivity a = open();
        a.findViewById(R.id.app_timer_add_app_icon).performClick();
        layout(a);
        List<AppInfo> shown = a.appPickerAdapter.displayedItems;
        // Daily News is ticked, then Chat, then Daily News is tapped again to untick it, so back
        // should save only Chat.
        row(a.appPickerList, shown.indexOf(find(shown, "Daily News")), R.id.add_apps_viewholder_title).performClick();
        row(a.appPickerList, shown.indexOf(find(shown, "Chat")), R.id.add_apps_viewholder_title).performClick();
        row(a.appPickerList, shown.indexOf(find(shown, "Daily News")), R.id.add_apps_viewholder_title).performClick();
        a.onBackPressed();
        List<AppInfo> saved = rows(r -> r.size() == 1);
        assertEquals("com.example.chat", saved.get(0).packageName);
        HomeTest.waitFor(() -> a.mainAdapter != null);
        a.findViewById(R.id.app_timer_add_app_icon).performClick();
        // The same AppInfo objects read earlier are checked after the picker reopens: Chat keeps
        // its tick and Daily News does not have one.
        assertTrue(find(shown, "Chat").isSelected);
        assertTrue(!find(shown, "Daily News").isSelected);
    }

    static AppInfo find(List<AppInfo> apps, String name) {
        for (AppInfo info : apps) {
            if (info.appName.equals(name)) {
                return info;
            }
        }
        // An unknown name fails the test, with that name as the message.
        throw new AssertionError(name);
    }

    @Test
    public void startStoresTheTimeSetsTheAlarmAndLaunchesTheApp() throws Exception {
        long before = System.currentTimeMillis();
        AppTimerActivity a = startTimer(3);
        assertEquals("com.example.chat", shadowOf(a).getNextStartedActivity().getPackage());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger must fall 900000 ms (15 minutes) after the start, bounded by the clock read
        // before and after starting.
        assertTrue(alarm.getTriggerAtMs() >= before + 900000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 900000);
        // Waits for the stored count to go from the inserted 2 to 3, then checks that the chosen
        // time was saved as well.
        AppInfo stored = rows(r -> r.get(0).totalUsage == 3).get(0);
        assertEquals(900000, stored.lastSelectedUsageTime);
    }

    @Test
    public void cancelRightAfterStartStillTimesTheStartedApp() throws Exception {
        long before = System.currentTimeMillis();
        // Cancel is tapped right after start, before the launch is awaited; the app must still
        // launch and the alarm must still be set.
        AppTimerActivity a = startTimer(3, R.id.app_timer_activity_timer_layout_cancel_btn);
        assertEquals("com.example.chat", shadowOf(a).getNextStartedActivity().getPackage());
        assertTrue(alarms().peekNextScheduledAlarm().getTriggerAtMs() >= before + 900000);
    }

    @Test
    public void firedAlarmPostsTheTimeUpNotification() throws Exception {
        startTimer(3);
        // The scheduled alarm is fired by hand, then idling gives the notification time to be
        // posted before it is read under id 1103.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        HomeTest.idle(10);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1103);
        assertEquals("app_timer_channel", n.getChannelId());
        assertEquals("Time up", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("15 minutes for are over.", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void swipedTimerStaysGoneAfterReopening() throws Exception {
        // Two stored timers: the first row, Chat, is swiped by 600, and its deletion must reach
        // the table before the screen is reopened.
        insert(new AppInfo("Chat", "com.example.chat", 4, 0, 0), new AppInfo("Chess", "com.example.chess", 0, 0, 0));
        AppTimerActivity a = openWithTimers();
        StartApp.swipe(row(a.mainRecyclerView, 0, R.id.tile_container), 600);
        HomeTest.idle(1000);
        rows(r -> r.size() == 1);
        a.finish();
        AppTimerActivity again = openWithTimers();
        // A new activity must read only the remaining Chess row.
        assertEquals(1, again.activeTimers.size());
        assertEquals("Chess", again.activeTimers.get(0).appName);
    }

    @Test
    public void categoryRadiosAndSearchFilterThePicker() throws Exception {
        AppTimerActivity a = open();
        a.findViewById(R.id.app_timer_add_app_icon).performClick();
        List<AppInfo> shown = a.appPickerAdapter.displayedItems;
        // Radio 2 leaves only the social app, radio 3 puts the game first and radio 1 shows every
        // installed app; shown is the adapter's own list, so these checks read it after it changes
        // in place.
        a.filterGroup.check(R.id.app_timer_activity_radio_btn_2);
        assertEquals(Arrays.asList(find(shown, "Chat")), shown);
        a.filterGroup.check(R.id.app_timer_activity_radio_btn_3);
        assertEquals("Chess", shown.get(0).appName);
        a.filterGroup.check(R.id.app_timer_activity_radio_btn_1);
        assertEquals(a.installedApps.size(), shown.size());
        // Leading and trailing spaces and upper case must still match Daily News; the result is
        // awaited because the list updates later.
        a.searchEditText.setText("  NEWS ");
        HomeTest.waitFor(() -> shown.size() == 1);
        assertEquals("Daily News", shown.get(0).appName);
    }

    @Test
    public void rowOfAnUninstalledAppOpensNoSelector() throws Exception {
        // A stored row whose package is not installed, with category -1; tapping it must leave the
        // timer selector hidden.
        insert(new AppInfo("Gone", "com.example.gone", -1, 0, 0));
        AppTimerActivity a = openWithTimers();
        row(a.mainRecyclerView, 0, R.id.tile_container).performClick();
        assertEquals(View.GONE, a.timerLayout.getVisibility());
    }
}
