/*
 * Tests three home-screen features under Robolectric: the sticky-notification toggle and its
 * foreground service, the compass fragment fed with simulated sensor events, and navigating back
 * from the compass. Each test resets the app through HomeTest.resetApp before and after, then
 * drives the real activities and service through their controllers. The notification and sensor
 * managers' shadows are used to check what was posted or registered. Sensors are added to the
 * shadow manager before the main activity opens so the compass can register with them.
 */
package messenger.message.video.messenger;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.data.entity.MessengerItemTile;
import messenger.message.video.messenger.database.MessengerDatabase;
import messenger.message.video.messenger.miscActivities.SplashActivity;
import messenger.message.video.messenger.service.NotiFireForegroundService;
import messenger.message.video.messenger.toolkitFragment.CompassFragment;
import messenger.message.video.messenger.uiFragment.HomeFragment;

import static messenger.message.video.messenger.HomeTest.idle;
import static messenger.message.video.messenger.HomeTest.startMain;
import static messenger.message.video.messenger.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompassNotifierTest {

    /**
     * JUnit makes a new instance for each test, so these fields always refer to the current test's
     * application.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    // The messenger database is one per process: each test starts and leaves without it.
    @Before
    @After
    public void dropDatabase() {
        HomeTest.resetApp();
    }

    /**
     * Reads a TextView's text by id; a view with that id of any other type would throw
     * ClassCastException.
     */
    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void stickyToggleStartsAndStopsTheServiceAndItsNotification() {
        MainActivity main = startMain();
        main.findViewById(R.id.homeFragment_stickyNotifBtn).performClick();
        // The click only queues the start intent, so the service is built below from that same
        // intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotiFireForegroundService.class.getName(), started.getComponent().getClassName());
        ServiceController<NotiFireForegroundService> service =
                Robolectric.buildService(NotiFireForegroundService.class, started).create().startCommand(0, 1);
        Notification posted = shadowOf(notifications).getNotification(1102);
        // posted on the service channel that MainApplication registers, not on the app timer's
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
        // Distinguishes the service's channel from the app timer channel, which also exists.
        assertNotEquals("app_timer_channel", posted.getChannelId());
        assertEquals(R.layout.sticky_notification_layout, posted.contentView.getLayoutId());
        // The button's text flips to "on" once the service is started.
        assertEquals(main.getString(R.string.notifire_service_on), text(main, R.id.homeFragment_stickyNotifBtn));

        // The state outlives the activity: a new start shows "on", and its click stops the service.
        MainActivity restarted = startMain();
        // A newly started activity shows "on", so the toggle state is read from something that
        // outlives the first activity.
        assertEquals(main.getString(R.string.notifire_service_on), text(restarted, R.id.homeFragment_stickyNotifBtn));
        restarted.findViewById(R.id.homeFragment_stickyNotifBtn).performClick();
        assertEquals(NotiFireForegroundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The second click only stops the service; nothing is started again.
        assertNull(shadowOf(app).getNextStartedService());
        // Destroying the service removes its notification, which the next line checks.
        service.destroy();
        assertNull(shadowOf(notifications).getNotification(1102));
        assertEquals(main.getString(R.string.notifire_service_off), text(restarted, R.id.homeFragment_stickyNotifBtn));
        // A third start still reads "off", so the stopped state is also kept.
        assertEquals(main.getString(R.string.notifire_service_off), text(startMain(), R.id.homeFragment_stickyNotifBtn));
    }

    @Test
    public void notificationTapOpensTheApp() {
        // The service is started directly, without the toggle, since only the notification's click
        // is under test.
        Robolectric.buildService(NotiFireForegroundService.class).create().startCommand(0, 1);
        Notification posted = shadowOf(notifications).getNotification(1102);
        // Inflates the notification's remote view against the app and clicks its container, firing
        // whatever click action the view holds.
        posted.contentView.apply(app, null).findViewById(R.id.sticky_notif_container).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    static void send(SensorManager manager, Sensor sensor, float... values) {
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
        // Lets the UI updates posted by the listener run before the caller asserts.
        idle(10);
    }

    @Test
    public void sensorReadingTurnsTheCompassToItsHeading() {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are added before the fragment opens so they exist when it registers; the
        // next assertion confirms both listeners.
        shadowOf(manager).addSensor(accelerometer);
        shadowOf(manager).addSensor(magnetometer);
        MainActivity main = startMain();
        main.findViewById(R.id.homeFragment_compassBtn).performClick();
        idle(100);
        CompassFragment compass = (CompassFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(shadowOf(manager).hasListener(compass, accelerometer) && shadowOf(manager).hasListener(compass, magnetometer));

        // Lying flat, north along the screen's left edge: the top points east.
        send(manager, accelerometer, 0f, 0f, 9.81f);
        // Gravity alone gives no heading; a magnetic reading is needed too.
        assertEquals(main.getString(R.string.compass_no_heading), text(main, R.id.compassFragment_heading));
        send(manager, magnetometer, -30f, 0f, -40f);
        assertEquals("90°", text(main, R.id.compassFragment_heading));
        // The dial turns by the negative of the heading, so its north stays on the field's north.
        assertEquals(-90f, main.findViewById(R.id.compassFragment_dial).getRotation(), 0.01f);
        // West: the negative azimuth is shown as 270.
        send(manager, magnetometer, 30f, 0f, -40f);
        assertEquals("270°", text(main, R.id.compassFragment_heading));
        // A field along the screen's y axis puts north at the top: 0°.
        send(manager, magnetometer, 0f, 30f, -40f);
        assertEquals("0°", text(main, R.id.compassFragment_heading));
    }

    @Test
    public void backReturnsHomeWhoseListStillUpdates() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.homeFragment_compassBtn).performClick();
        idle(100);
        CompassFragment compass = (CompassFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The fragment's own back button returns to home and, as checked below, unregisters the
        // sensor listeners.
        main.findViewById(R.id.compassFragment_backBtn).performClick();
        idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
        assertFalse(shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).hasListener(compass));

        main.findViewById(R.id.homeFragment_compassBtn).performClick();
        idle(100);
        // System back from the compass pops back to home instead of finishing the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
        assertFalse(main.isFinishing());

        // Room by default refuses queries on the main thread, so the insert runs on a worker
        // thread and join waits for it.
        Thread insert = new Thread(() -> MessengerDatabase.getInstance(app).messengerDao()
                .insertMessenger(new MessengerItemTile("Chat", "com.example.chat", 1)));
        insert.start();
        insert.join();
        RecyclerView list = main.findViewById(R.id.homeFragment_recyclerView);
        // The home list holds rows besides the apps, so one stored app gives five items; reaching
        // five shows the list's observer still updates after two trips to the compass.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
    }
}
