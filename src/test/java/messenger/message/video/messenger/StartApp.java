package messenger.message.video.messenger;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

import messenger.message.video.messenger.database.UserDatabase;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app from the manifest's launcher under Robolectric and does the
 * steps given in -Dsteps, separated by ';':
 *   tap ID[#n] | longtap ID[#n] | pull ID[#n] | type ID text | back | wait MS | grant PERMISSION | sensor TYPE x y z
 *   | insta DIR [LINK] | app PACKAGE CATEGORY LABEL | alarm | swipe ID[#n] DX | qr FILE text
 *   | touch ID[#n] X,Y [X2,Y2] | reviewdue | file LOCAL PATH | sections
 * ("\;" stands for a ';' inside a step). Shown SurfaceViews get their surface, hidden ones lose it.
 * After each step it prints the foreground screen, its visible texts, the latest toast and the
 * posted notifications, and writes target/screens/NN-step.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    // Open activities, the foreground one last, with the request code each was started for.
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Kept index for index with stack; -1 marks an activity that was not started for a result, so
     * nothing is handed back when it finishes.
     */
    final List<Integer> requestCodes = new ArrayList<>();
    // Running services by class name.
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Numbers the report lines and the PNG files, so it grows by one for the start and for each
     * non-blank step.
     */
    int stepCount;
    /**
     * Uptime at the start; fireDueAlarms adds the uptime passed since then to the wall clock.
     */
    long startUptime;
    /**
     * SurfaceViews that hold a surface now, so created and destroyed each fire once per change of
     * visibility, not on every step.
     */
    final Set<SurfaceView> withSurface = new HashSet<>();
    /**
     * Files placed so far; each one gets a modified time one minute later than the one before.
     */
    int placed;
    /**
     * The permission request the app last sent outside itself, waiting for a grant step to answer
     * it; null when none is pending.
     */
    Intent permissionDialog;

    @Test
    public void run() throws Exception {
        // Taken before any step, so fireDueAlarms counts every wait.
        startUptime = SystemClock.uptimeMillis();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is not started for a result, so it has nothing beneath it to
        // answer.
        open(launch, -1);
        report("start");
        // With no -Dsteps, the app only runs for 2.5 s after the start.
        String steps = System.getProperty("steps", "wait 2500");
        // Splits on ';' only where no backslash comes before it. A "\;" stays in the step text,
        // and only the qr step turns it back into ';'.
        for (String step : steps.split("(?<!\\\\);")) {
            // Blank pieces, as from a trailing ';', are neither run nor reported.
            if (!step.trim().isEmpty()) {
                step(step.trim());
                report(step.trim());
            }
        }
    }

    void step(String step) throws Exception {
        // At most three words, so a type step's text and a sensor step's values keep their spaces;
        // app splits again into four.
        String[] words = step.split(" ", 3);
        switch (words[0]) {
            case "tap": find(words[1]).performClick(); break;
            case "longtap": find(words[1]).performLongClick(); break;
            case "pull": pull(find(words[1])); break;
            // "type ID" with no text clears the field.
            case "type": ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : ""); break;
            // Whether the activity finishes is picked up by follow below.
            case "back": top().onBackPressed(); break;
            case "wait": waitFor(Long.parseLong(words[1])); break;
            case "grant": grant(words[1]); break;
            case "file": place(words[1], words[2]); break;
            case "sections": ((MainActivity) top()).openStatusSaver(); break; // no home button leads there
            // TYPE is the Sensor constant without its prefix, e.g. "sensor ACCELEROMETER 0 9.8 0";
            // an unknown name throws NoSuchFieldException.
            case "sensor": shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE))
                    .sendSensorEventToListeners(SensorEventBuilder.newBuilder().setValues(floats(words[2]))
                            .setSensor(ShadowSensor.newInstance(Sensor.class.getField("TYPE_" + words[1]).getInt(null))).build()); break;
            case "insta": // the stand-in post server serves DIR, LINK goes on the clipboard, MainActivity shows the downloader
                standin.PostServer.start(new File(words[1]));
                // The clipboard is only set when a LINK is given.
                if (words.length > 2) ((ClipboardManager) top().getSystemService(Activity.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", words[2]));
                ((MainActivity) top()).navigate(R.id.instaDownloaderFragment, R.id.homeFragment); break;
            case "app": words = step.split(" ", 4); // app PACKAGE CATEGORY LABEL; CATEGORY as in ApplicationInfo (social, game...)
                // "game" becomes CATEGORY_GAME; an unknown category throws NoSuchFieldException.
                installApp(words[1], words[3], ApplicationInfo.class.getField("CATEGORY_" + words[2].toUpperCase()).getInt(null)); break;
            // words[2] holds both points, with a space between them.
            case "touch": touch(find(words[1]), words[2].split(" ")); break;
            case "alarm": fireDueAlarms(); break;
            case "swipe": swipe(find(words[1]), Float.parseFloat(words[2])); break;
            // Only this step turns "\;" back into ';', so the code text can hold a semicolon.
            case "qr": writeCode(new File(System.getProperty("camera.folder"), words[1]), words[2].replace("\\;", ";"), BarcodeFormat.QR_CODE); break;
            case "reviewdue": // the stored user's review time has passed
                UserDatabase db = UserDatabase.getInstance(top());
                // Room refuses database access on the main thread by default, so the update runs
                // on its own thread and join waits for it. A reviewTime of 1 ms is long past.
                Thread due = new Thread(() -> db.runInTransaction(() -> db.getOpenHelper().getWritableDatabase().execSQL("UPDATE user SET reviewTime = ?", new Object[]{1L})));
                due.start(); due.join(); Thread.sleep(300); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
        // Runs what the step posted before surfaces are checked. The second idle runs what the
        // surface callbacks post, and then follow opens or closes activities.
        shadowOf(Looper.getMainLooper()).idle();
        for (View root : roots()) {
            surfaces(root);
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    // Lets app time pass, and up to a second of real time for the app's background work (Room, tasks, network).
    void waitFor(long millis) throws InterruptedException {
        // Moves app time in slices of 100 ms, with a shorter last one: wait 250 idles 100, 100 and
        // 50.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - t)));
            // Real sleep only in the first 2500 ms of a wait: 25 slices of 40 ms, about one
            // second.
            if (t < 2500) {
                Thread.sleep(40);
            }
        }
    }

    // touch ID[#n] X,Y [X2,Y2]: presses at X,Y (fractions of the view's size), moves to X2,Y2, lifts.
    void touch(View view, String[] points) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float[] xy = new float[4];
        for (int i = 0; i < 4; i++) {
            // i / 2 picks the first point for x1,y1 and the second for x2,y2. With one point, the
            // end is the start.
            String[] p = points[Math.min(i / 2, points.length - 1)].split(",");
            // A fraction times the view's size plus its window offset: a 200x400 view at (0,100)
            // with "0.5,0.25" is pressed at (100, 200).
            xy[i] = at[i % 2] + Float.parseFloat(p[i % 2]) * (i % 2 == 0 ? view.getWidth() : view.getHeight());
        }
        // A single point gives only a press and a lift, with no move.
        drag(view.getRootView(), xy[0], xy[1], xy[2], xy[3], points.length > 1);
    }

    // swipe ID[#n] DX: drags a finger from the view's centre DX pixels sideways.
    static void swipe(View view, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        drag(view.getRootView(), x, y, x + dx, y, true);
    }

    // Presses at x1,y1 and, for a move, goes to x2,y2 in ten steps and holds still before lifting
    // (so a list doesn't fling on).
    static void drag(View root, float x1, float y1, float x2, float y2, boolean move) {
        // Every event of the gesture carries the same down time, as one gesture on a device does.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10 && move; i++) {
            // Ten moves 20 ms apart give the gesture a speed a list can measure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        if (move) {
            // The last move after a 400 ms pause leaves a speed near zero at the lift.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x2, y2, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
    }

    // A code of the text as a PNG file, for the camera stand-in's folder (-Dcamera.folder).
    static void writeCode(File file, String text, BarcodeFormat format) throws Exception {
        // 400x400 for a QR code, 400x160 for other formats.
        BitMatrix m = new MultiFormatWriter().encode(text, format, 400, format == BarcodeFormat.QR_CODE ? 400 : 160);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    // As a device does: a shown SurfaceView gets its surface, a hidden one loses it.
    void surfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // Set add and remove return true only on a change, so a view that stays shown or stays
            // hidden gets no callback.
            boolean created = view.isShown() && withSurface.add((SurfaceView) view);
            boolean destroyed = !view.isShown() && withSurface.remove(view);
            // Copied because a callback may add or remove callbacks while they are walked.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (created) {
                    callback.surfaceCreated(holder);
                    // As on a device, the first surfaceChanged follows surfaceCreated with the
                    // view's current size.
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                } else if (destroyed) {
                    callback.surfaceDestroyed(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static float[] floats(String text) {
        // Runs of spaces count as one: "0  9.8 0" gives {0, 9.8, 0}.
        String[] parts = text.trim().split(" +");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }

    // A pull on a SwipeRefreshLayout that goes through: its listener is told to refresh, as the
    // library does once its spinner has settled (that view animation does not run here).
    void pull(View view) {
        try {
            // mListener is a private field of the library, so a rename of it ends this step with
            // IllegalStateException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Grants the permission and, as the system's dialog does, answers the foreground activity's
    // pending request for it.
    void grant(String permission) {
        // Granted first, so the checkSelfPermission calls below report it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        // Only a pending request that asked for this permission is answered; otherwise the grant
        // is just recorded.
        if (permissionDialog != null && asked != null && Arrays.asList(asked.requestedPermissions).contains(permission)) {
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                // One result per requested permission: granting one of two reports the other as
                // denied.
                results[i] = top().checkSelfPermission(asked.requestedPermissions[i]);
            }
            // The extras the platform's permission result carries, from which the activity calls
            // onRequestPermissionsResult.
            Intent answer = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            Intent dialog = permissionDialog;
            // Cleared before the answer, so a new request the app makes while handling it is kept
            // for the next grant.
            permissionDialog = null;
            shadowOf(top()).receiveResult(dialog, Activity.RESULT_OK, answer);
        }
    }

    // Copies a file of this machine ("-": a few bytes) to PATH under the device's external storage;
    // each placed file is one minute newer than the one placed before.
    void place(String local, String path) {
        File target = new File(Environment.getExternalStorageDirectory(), path);
        target.getParentFile().mkdirs();
        try {
            // "-" writes three bytes instead of reading a local file.
            Files.write(target.toPath(), local.equals("-") ? new byte[]{1, 2, 3} : Files.readAllBytes(Paths.get(local)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // ++placed makes the first file base + 60 000 ms, the second base + 120 000 ms.
        target.setLastModified(1_600_000_000_000L + 60_000L * ++placed);
    }

    void open(Intent intent, int requestCode) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            // The old foreground activity is paused before the new one is created, in the order a
            // device uses.
            stack.get(stack.size() - 1).pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
        // Called by hand because no window transition runs here.
        top().onEnterAnimationComplete();
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    // Starts what the foreground activity started, and closes finished ones, handing back results.
    // Runs the services the app starts and destroys the ones it stops.
    void follow() {
        try {
            boolean changed = true;
            // Runs again until a pass changes nothing, since an opened or closed activity may
            // start or finish more.
            while (changed && !stack.isEmpty()) {
                changed = false;
                Intent service;
                while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                    // One controller per service class: a second start sends startCommand to the
                    // same instance.
                    if (!services.containsKey(cls.getName())) {
                        services.put(cls.getName(), Robolectric.buildService(cls, service).create());
                    }
                    services.get(cls.getName()).startCommand(0, 1);
                }
                while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
                    // Stopping a service that is not running is ignored.
                    ServiceController<? extends Service> running = services.remove(service.getComponent().getClassName());
                    if (running != null) {
                        running.destroy();
                    }
                }
                Activity top = top();
                ShadowActivity shadow = shadowOf(top);
                ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
                // Each start is listed for the activity (for a result, in both of its lists) and
                // again for the application: take every copy, so it opens once.
                Intent own = shadow.getNextStartedActivity();
                Intent any = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Intent started = forResult != null ? forResult.intent : own != null ? own : any;
                // Only explicit intents for this app's own package are opened; intents without a
                // component, or for other packages, are just printed.
                if (started != null && started.getComponent() != null
                        && started.getComponent().getPackageName().equals(top.getPackageName())) {
                    open(started, forResult != null ? forResult.requestCode : -1);
                    changed = true;
                } else if (started != null) {
                    System.out.println("  started outside the app: " + started);
                    if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                        permissionDialog = started;
                    }
                    changed = true;
                }
                // Walks from the top down, so removing an entry leaves the lower indexes in place.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Activity a = stack.get(i).get();
                    if (a.isFinishing()) {
                        boolean wasTop = i == stack.size() - 1;
                        ActivityController<? extends Activity> c = stack.remove(i);
                        int requestCode = requestCodes.remove(i);
                        c.pause().stop().destroy();
                        // The activity beneath gets a result only if this one was started for one;
                        // receiveResult matches the given intent to find the request code.
                        if (i > 0 && requestCode >= 0) {
                            shadowOf(stack.get(i - 1).get()).receiveResult(
                                    a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        }
                        // Only a finished foreground activity makes the one beneath resume.
                        if (wasTop && !stack.isEmpty()) {
                            stack.get(stack.size() - 1).resume();
                        }
                        changed = true;
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // A fake installed app with a launcher activity, as the package manager lists it.
    static void installApp(String pkg, String label, int category) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label the package manager returns for the app, without a resource.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.category = category;
        shadowOf(pm).installPackage(info);
        // A launcher activity, so a launcher intent for the package resolves.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    // Delivers every alarm whose time has come. The app reads the wall clock, which 'wait' does
    // not move, so the time waited since the start is added to it.
    void fireDueAlarms() {
        // After waits of 60 s in all since the start, alarms set up to 60 s past the wall clock
        // are due.
        long now = System.currentTimeMillis() + SystemClock.uptimeMillis() - startUptime;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Activity.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() <= now) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /**
     * Throws when no activity is open; callers check the stack first.
     */
    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Put first so find and the texts take the dialog before the activity beneath it.
            roots.add(0, dialog.getWindow().getDecorView());
        }
        return roots;
    }

    // The n-th (from 1) shown view whose id has the given name: "name" or "name#n"; with no such id,
    // the n-th shown label with that text (e.g. a tab's title), taken through its clickable parent.
    View find(String spec) {
        // "send#2" is the second shown match; with no "#", the first.
        String[] parts = spec.split("#");
        // 0 when the app has no id of that name; collect then matches by text.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(parts[0], "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, id, parts[0], found);
        }
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        if (found.size() < n) {
            throw new IllegalStateException("no view " + spec + " on screen");
        }
        return found.get(n - 1);
    }

    // Shown and not wholly outside the window (e.g. a pager's page beside the current one).
    boolean onScreen(View view) {
        // getGlobalVisibleRect is false for a view clipped wholly away.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    void collect(View view, int id, String label, List<View> found) {
        if (!onScreen(view)) {
            return;
        }
        // A text match climbs to its nearest clickable ancestor. With none, it ends at the topmost
        // view, whose parent is no View.
        if (id != 0 ? view.getId() == id : view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            View hit = view;
            // Id matches are taken as they are, clickable or not.
            while (id == 0 && !hit.isClickable() && hit.getParent() instanceof View) {
                hit = (View) hit.getParent();
            }
            found.add(hit);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, label, found);
            }
        }
    }

    void texts(View view, List<String> out) {
        // A hidden or clipped view hides all of its children.
        if (!onScreen(view)) {
            return;
        }
        // Empty texts are left out of the report.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // Ends view animations whose time is over: no frames are drawn between the steps here.
    void endAnimations(View view) {
        Animation a = view.getAnimation();
        // Only started animations whose time is over are ended. A running one is drawn as it
        // stands.
        if (a != null && a.hasStarted() && a.getStartTime() + a.getDuration() <= AnimationUtils.currentAnimationTimeMillis()) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    void report(String step) throws Exception {
        stepCount++;
        System.out.println("== " + stepCount + ": " + step);
        if (stack.isEmpty()) {
            System.out.println("  the app is closed");
            return;
        }
        Activity top = top();
        StringBuilder screen = new StringBuilder(top.getClass().getSimpleName());
        if (top instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    screen.append(" > ").append(f.getClass().getSimpleName());
                }
            }
        }
        System.out.println("  screen: " + screen);
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            texts(root, texts);
        }
        System.out.println("  texts: " + texts);
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        NotificationManager nm = (NotificationManager) top.getSystemService(Activity.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " (" + n.getChannelId() + ")"
                    + (n.contentView == null ? "" : " view " + top.getResources().getResourceEntryName(n.contentView.getLayoutId())));
        }
        List<View> roots = roots();
        for (View r : roots) {
            endAnimations(r);
        }
        View root = roots.get(0);
        // 360x640 dp at xhdpi (two pixels per dp), as in @Config.
        int w = 720;
        int h = 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The last root first: the activity is drawn, then the dialog over it, on the same bitmap.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i);
            // Each root is laid out to the full screen, whatever its window size.
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
            v.draw(new Canvas(bitmap));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Step 3 "tap send" is written as 03-tap.png.
        File out = new File(dir, String.format("%02d-%s.png", stepCount, step.split(" ")[0]));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  png: " + out + (root == null ? "" : ""));
    }
}
