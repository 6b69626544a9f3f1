/*
 * Tests the home screen's app tiles: first-run seeding from installed apps, launching and counting
 * a tile, the customise round trip through AddAppsActivity, the usage pie chart on home and in
 * AppUsageAnalysisActivity, and the add-apps adapter's filters. Rows are inserted through the DAO
 * on a worker thread before MainActivity starts, and holder() lays a list out at a fixed size so
 * holders at given positions exist. openCustomise and finishInto carry the for-result intent to
 * the child and its result back to MainActivity by hand. Home list positions follow the app count
 * n: apps at 1 to n, customise at n + 1, chart at n + 2.
 */
package messenger.message.video.messenger;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.entity.MessengerItemTile;
import app.main.adapters.CustomizeAddAppsAdapter;
import app.status.actions.AppUsageDataObserver;
import app.timer.apps.SwipeAndDragCallback;
import messenger.message.video.messenger.database.MessengerDatabase;
import messenger.message.video.messenger.miscActivities.AddAppsActivity;
import messenger.message.video.messenger.toolkitActivity.AppUsageAnalysisActivity;
import messenger.message.video.messenger.uiFragment.HomeFragment;

import static messenger.message.video.messenger.HomeTest.idle;
import static messenger.message.video.messenger.HomeTest.startMain;
import static messenger.message.video.messenger.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAppsTest {

    // The database singletons, and the view model factory's application, outlive a test
    @Before
    @After
    public void freshDatabases() {
        HomeTest.resetApp();
    }

    /**
     * Inserts the rows in the given order on a worker thread, since Room by default refuses
     * main-thread queries; join makes sure they are stored before the caller starts an activity.
     */
    static void store(MessengerItemTile... rows) throws InterruptedException {
        Thread t = new Thread(() -> {
            for (MessengerItemTile row : rows) {
                MessengerDatabase.getInstance(RuntimeEnvironment.getApplication()).messengerDao().insertMessenger(row);
            }
        });
        t.start();
        t.join();
    }

    /**
     * The category is left undefined and the usage count is set after construction, so only name,
     * package and count matter to these tests.
     */
    static MessengerItemTile row(String name, String pkg, int usage) {
        MessengerItemTile row = new MessengerItemTile(name, pkg, ApplicationInfo.CATEGORY_UNDEFINED);
        row.totalUsage = usage;
        return row;
    }

    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /**
     * Joining name and count, e.g. "Chat:2", lets one equals check both order and counts.
     */
    static List<String> names(List<MessengerItemTile> apps) {
        List<String> names = new ArrayList<>();
        for (MessengerItemTile app : apps) {
            names.add(app.appName + ":" + app.totalUsage);
        }
        return names;
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // EXACTLY specs of 720 by 4000 make the list tall enough that every row is laid out and
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void firstRunStoresUserRowWithInstalledMessengersAndLaterStartsReadIt() throws Exception {
        StartApp.installApp("com.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        StartApp.installApp("com.example.game", "Game", ApplicationInfo.CATEGORY_GAME);
        // Only the social app is seeded into the list; the game is left out.
        MainActivity first = startMain();
        waitFor(() -> first.mainViewModel.timerInfo != null);
        assertTrue(first.mainViewModel.timerInfo.userFirstDate > 0);
        waitFor(() -> home(first).items.size() == 1);
        assertEquals(Arrays.asList("Chat:0"), names(home(first).items));

        MainActivity later = startMain();
        waitFor(() -> later.mainViewModel.timerInfo != null);
        // A later start keeps the first start's date instead of writing a new one.
        assertEquals(first.mainViewModel.timerInfo.userFirstDate, later.mainViewModel.timerInfo.userFirstDate);
        // After half a second there is still one item, so the later start seeded no duplicate.
        idle(500);
        assertEquals(1, home(later).items.size());
    }

    @Test
    public void tileTapLaunchesTheAppAndCountsIt() throws Exception {
        StartApp.installApp("com.example.chat", "Chat", ApplicationInfo.CATEGORY_UNDEFINED);
        store(row("Chat", "com.example.chat", 1), row("Gone", "com.example.gone", 4));
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.homeFragment_recyclerView);
        waitFor(() -> home(main).items.size() == 2);
        // Position 1 is the first app, Chat; the launch intent is aimed at its package.
        holder(list, 1).itemView.performClick();
        assertEquals("com.example.chat", shadowOf(main).getNextStartedActivity().getPackage());
        // Launching raises Chat's count from 1 to 2, and the tile text follows.
        waitFor(() -> home(main).items.get(0).totalUsage == 2);
        assertEquals("2 times launched",
                ((TextView) holder(list, 1).itemView.findViewById(R.id.tile_description)).getText().toString());

        // An app removed since it was chosen is not counted
        holder(list, 2).itemView.performClick();
        // Gone was never installed, so its tap shows the not-found toast.
        assertEquals("APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", ShadowToast.getTextOfLatestToast());
        idle(300);
        // The uninstalled app keeps its count of 4 and the order is unchanged.
        assertEquals(Arrays.asList("Chat:2", "Gone:4"), names(home(main).items));
    }

    static AddAppsActivity openCustomise(MainActivity main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.homeFragment_recyclerView);
        // The customise tile sits just after the apps, at position n + 1.
        holder(list, home(main).items.size() + 1).itemView.performClick();
        // peek leaves the for-result intent queued, so finishInto can take it later.
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        AddAppsActivity addApps = Robolectric.buildActivity(AddAppsActivity.class, started.intent).setup().get();
        idle(700);
        // The add-apps adapter is set up after startup, so the wait holds until it exists.
        waitFor(() -> addApps.addAppsAdapter != null);
        return addApps;
    }

    static void finishInto(MainActivity main, Activity child) {
        // Takes the queued for-result start and hands the child's result code and intent to
        // MainActivity through receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void customiseRoundTripRewritesTheListInItsOrder() throws Exception {
        StartApp.installApp("com.example.a", "Alpha", ApplicationInfo.CATEGORY_UNDEFINED);
        StartApp.installApp("com.example.b", "Beta", ApplicationInfo.CATEGORY_UNDEFINED);
        StartApp.installApp("com.example.c", "Gamma", ApplicationInfo.CATEGORY_UNDEFINED);
        store(row("Alpha", "com.example.a", 1), row("Beta", "com.example.b", 2));
        MainActivity main = startMain();
        waitFor(() -> home(main).items.size() == 2);
        AddAppsActivity addApps = openCustomise(main);

        // drag Beta above Alpha, then swipe Alpha away
        SwipeAndDragCallback callback = new SwipeAndDragCallback(addApps.appsAdapter);
        // Moving position 1 onto 0 puts Beta first, so Alpha is now at position 1 and is the row
        // swiped.
        callback.onMove(addApps.appsRecycler, holder(addApps.appsRecycler, 1), holder(addApps.appsRecycler, 0));
        callback.onSwiped(holder(addApps.appsRecycler, 1), ItemTouchHelper.LEFT);
        // tick Gamma in the list of installed apps
        addApps.findViewById(R.id.add_app_activity_add_app_btn).performClick();
        int gamma = addApps.addAppsAdapter.displayedItems.indexOf(addApps.appInfoList.stream()
                .filter(a -> a.appName.equals("Gamma")).findFirst().get());
        ((CustomizeAddAppsAdapter.AppViewHolder) holder(addApps.addListView, gamma + 1)).checkBox.performClick();
        addApps.confirmLabel.performClick();
        addApps.confirmLabel.performClick();
        // Only after the second confirm click is the activity finishing.
        assertTrue(addApps.isFinishing());
        finishInto(main, addApps);
        // Beta keeps its count of 2, Gamma joins with 0, and the swiped Alpha is gone.
        waitFor(() -> names(home(main).items).equals(Arrays.asList("Beta:2", "Gamma:0")));
    }

    @Test
    public void leavingCustomiseWithoutOkKeepsTheList() throws Exception {
        StartApp.installApp("com.example.a", "Alpha", ApplicationInfo.CATEGORY_UNDEFINED);
        store(row("Alpha", "com.example.a", 1));
        MainActivity main = startMain();
        waitFor(() -> home(main).items.size() == 1);
        AddAppsActivity addApps = openCustomise(main);
        new SwipeAndDragCallback(addApps.appsAdapter).onSwiped(holder(addApps.appsRecycler, 0), ItemTouchHelper.LEFT);
        // back shows the exit/cancel pair; cancel hides it, exit leaves
        addApps.onBackPressed();
        addApps.cancelButton.performClick();
        // Cancel hides the exit button again, so the second back must show it anew.
        assertEquals(View.GONE, addApps.exitButton.getVisibility());
        addApps.onBackPressed();
        addApps.exitButton.performClick();
        assertTrue(addApps.isFinishing());
        // Leaving through exit returns RESULT_CANCELED, so the home list keeps Alpha.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(addApps).getResultCode());
        finishInto(main, addApps);
        idle(500);
        assertEquals(Arrays.asList("Alpha:1"), names(home(main).items));
    }

    @Test
    public void usageScreenShowsSlicesForStoredCountsAndATappedSlice() throws Exception {
        for (String app : new String[]{"chat", "mail", "idle"}) {
            StartApp.installApp("com.example." + app, app, ApplicationInfo.CATEGORY_UNDEFINED);
        }
        store(row("Chat", "com.example.chat", 6), row("Mail", "com.example.mail", 2), row("Idle", "com.example.idle", 0));
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.homeFragment_recyclerView);
        waitFor(() -> home(main).items.size() == 3);
        // With three apps the chart row sits at position 5, and its heading opens the usage
        // screen.
        holder(list, 5).itemView.findViewById(R.id.vhauc_heading).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AppUsageAnalysisActivity.class.getName(), started.getComponent().getClassName());
        AppUsageAnalysisActivity usage = Robolectric.buildActivity(AppUsageAnalysisActivity.class, started).setup().get();
        waitFor(() -> usage.pieData != null);
        idle(700);
        // Idle has a count of 0 and gets no slice, leaving two; the first slice is Chat's 6.
        assertEquals(2, usage.pieData.getDataSet().getEntryCount());
        assertEquals(6f, usage.pieData.getDataSet().getEntryForIndex(0).getY(), 0f);
        // 8 = 6 + 2, the sum of all launches.
        assertEquals("8", usage.totalLaunchesText.getText().toString());
        // The usage list still shows all three apps, including the one with no launches.
        assertEquals(3, usage.usageList.getAdapter().getItemCount());

        View root = usage.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        View pie = usage.pieChart;
        long now = SystemClock.uptimeMillis();
        // A down and up near the top right, 70% across and 10% down, lands in Chat's slice.
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pie.getWidth() * 0.7f, pie.getHeight() * 0.1f, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, pie.getWidth() * 0.7f, pie.getHeight() * 0.1f, 0));
        assertEquals("Chat %", usage.centerText.getText().toString());
        // 75.0 = 6 / 8 × 100, Chat's share of all launches.
        assertEquals("75.0", usage.totalLaunchesText.getText().toString());
    }

    @Test
    public void usageGroupsTheTopNineAndTheRest() {
        // Only the background extra is passed; the rows are delivered to the observer by hand
        // below.
        Intent intent = new Intent().putExtra("app_theme_bg", R.color.colorPrimary);
        AppUsageAnalysisActivity usage = Robolectric.buildActivity(AppUsageAnalysisActivity.class, intent).setup().get();
        List<MessengerItemTile> rows = new ArrayList<>();
        // Thirteen rows with counts 12 down to 0, each for an installed app.
        for (int i = 12; i >= 0; i--) {
            rows.add(row("App" + i, "com.example.app" + i, i));
            StartApp.installApp("com.example.app" + i, "App" + i, ApplicationInfo.CATEGORY_UNDEFINED);
        }
        // a second delivery (the table changed) replaces the first one's slices, colours and total
        for (int delivery = 0; delivery < 2; delivery++) {
            new AppUsageDataObserver(usage).onChanged(rows);
            // Ten slices: the nine busiest apps one each, plus one for the rest.
            assertEquals(10, usage.pieData.getDataSet().getEntryCount());
            // Slice 8 is the ninth app, counts running 12, 11, … down to 4.
            assertEquals(4f, usage.pieData.getDataSet().getEntryForIndex(8).getY(), 0f);
            // the tenth slice sums apps ten to twelve; apps never launched take no slice
            assertEquals(3f + 2f + 1f, usage.pieData.getDataSet().getEntryForIndex(9).getY(), 0f);
            // 78 = 12 + 11 + … + 1, the sum of all launches.
            assertEquals("78", usage.totalLaunchesText.getText().toString());
            // One entry for each of the twelve launched apps; reading the same sizes on the second
            // pass shows the delivery replaced its lists rather than adding to them.
            assertEquals(12, usage.sliceEntries.size());
            assertEquals(10, usage.colors.size());
        }
    }

    @Test
    public void homeChartClearsASelectedSliceWhoseAppIsRemoved() throws Exception {
        StartApp.installApp("com.example.a", "Alpha", ApplicationInfo.CATEGORY_UNDEFINED);
        StartApp.installApp("com.example.b", "Beta", ApplicationInfo.CATEGORY_UNDEFINED);
        store(row("Alpha", "com.example.a", 3), row("Beta", "com.example.b", 1));
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.homeFragment_recyclerView);
        waitFor(() -> home(main).items.size() == 2);
        View chartRow = holder(list, 4).itemView;
        View pie = chartRow.findViewById(R.id.app_usage_analysis_activity_pie_chart);
        // Beta's slice, the second one, lies up and left of the centre
        float offset = Math.min(pie.getWidth(), pie.getHeight()) * 0.3f;
        // Starting and ending the drag at the same point makes it a tap.
        StartApp.drag(pie, pie.getWidth() / 2f - offset, pie.getHeight() / 2f - offset,
                pie.getWidth() / 2f - offset, pie.getHeight() / 2f - offset, false);
        assertEquals("Beta %", ((TextView) chartRow.findViewById(R.id.app_usage_analysis_activity_center_text)).getText().toString());

        AddAppsActivity addApps = openCustomise(main);
        // Position 1 of the customise list is Beta, whose slice is selected.
        new SwipeAndDragCallback(addApps.appsAdapter).onSwiped(holder(addApps.appsRecycler, 1), ItemTouchHelper.LEFT);
        addApps.confirmLabel.performClick();
        finishInto(main, addApps);
        waitFor(() -> home(main).items.size() == 1);
        View chart = holder(list, 3).itemView;
        // With the selected app gone, the centre goes back to the total label, and the total is 3,
        // Alpha's count alone.
        assertEquals(main.getString(R.string.total_app_launches),
                ((TextView) chart.findViewById(R.id.app_usage_analysis_activity_center_text)).getText().toString());
        assertEquals("3", ((TextView) chart.findViewById(R.id.app_usage_analysis_activity_total_launches)).getText().toString());
    }

    @Test
    public void categoryAndSearchFiltersNarrowTheAppList() throws InterruptedException {
        ArrayList<MessengerItemTile> apps = new ArrayList<>();
        apps.add(new MessengerItemTile("Chat", "com.example.chat", ApplicationInfo.CATEGORY_SOCIAL));
        apps.add(new MessengerItemTile("Chess", "com.example.chess", ApplicationInfo.CATEGORY_GAME));
        apps.add(new MessengerItemTile("Cheers", "com.example.cheers", ApplicationInfo.CATEGORY_SOCIAL));
        // The adapter is built directly, without an activity, and the second argument is null.
        CustomizeAddAppsAdapter adapter = new CustomizeAddAppsAdapter(apps, null);
        // Keeps only the social apps, in their original order.
        adapter.filterByCategory(ApplicationInfo.CATEGORY_SOCIAL);
        assertEquals(Arrays.asList("Chat:0", "Cheers:0"), names(adapter.displayedItems));
        // search looks within the chosen category, ignoring case
        adapter.filter.filter("CHE");
        // The search filter publishes its result asynchronously, so the test waits for it.
        waitFor(() -> adapter.displayedItems.size() == 1);
        assertEquals("Cheers", adapter.displayedItems.get(0).appName);
        // filterByCategory(-2) brings back all three apps.
        adapter.filterByCategory(-2);
        assertEquals(3, adapter.displayedItems.size());
        adapter.filter.filter("");
        // Lets the empty query's asynchronous result arrive; the full list stays.
        idle(100);
        assertEquals(3, adapter.displayedItems.size());
    }
}
