package messenger.message.video.messenger;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app from the manifest's launcher under Robolectric and does the
 * steps given in -Dsteps, separated by ';':
 *   tap ID[#n] | longtap ID[#n] | type ID text | back | wait MS | grant PERMISSION
 *   | app PACKAGE CATEGORY LABEL | touch ID[#n] X,Y [X2,Y2]
 * After each step it prints the foreground screen, its visible texts, the latest toast and the
 * posted notifications, and writes target/screens/NN-step.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    // Open activities, the foreground one last, with the request code each was started for.
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<Integer> requestCodes = new ArrayList<>();
    final List<Intent> intents = new ArrayList<>();
    int stepCount;

    @Test
    public void run() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch, -1);
        report("start");
        String steps = System.getProperty("steps", "wait 2500");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
                report(step.trim());
            }
        }
    }

    void step(String step) throws InterruptedException {
        String[] words = step.split(" ", 3);
        switch (words[0]) {
            case "tap": find(words[1]).performClick(); break;
            case "longtap": find(words[1]).performLongClick(); break;
            case "type": ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : ""); break;
            case "back": top().onBackPressed(); break;
            case "wait": waitFor(Long.parseLong(words[1])); break;
            case "grant": shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(words[1]); break;
            case "app": installApp(step.split(" ", 4)); break;
            case "touch": touch(find(words[1]), words[2].split(" ")); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    // Lets app time pass, and some real time for the app's background threads (Room, tasks).
    void waitFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - t)));
            Thread.sleep(10);
        }
    }

    // app PACKAGE CATEGORY LABEL: a launchable installed app; CATEGORY as in ApplicationInfo (social, game...)
    void installApp(String[] a) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = a[1];
        info.nonLocalizedLabel = a[3];
        try {
            info.category = ApplicationInfo.class.getField("CATEGORY_" + a[2].toUpperCase()).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown category: " + a[2]);
        }
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = a[1];
        pkg.applicationInfo = info;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = a[1];
        launcher.activityInfo.name = a[1] + ".MainActivity";
        launcher.activityInfo.applicationInfo = info;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(a[1]), launcher);
    }

    // touch ID[#n] X,Y [X2,Y2]: presses at X,Y (fractions of the view's size), moves to X2,Y2, lifts.
    void touch(View view, String[] points) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float[] xy = new float[4];
        for (int i = 0; i < 4; i++) {
            String[] p = points[Math.min(i / 2, points.length - 1)].split(",");
            xy[i] = at[i % 2] + Float.parseFloat(p[i % 2]) * (i % 2 == 0 ? view.getWidth() : view.getHeight());
        }
        View root = top().getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 1; i <= 10 && points.length > 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    xy[0] + (xy[2] - xy[0]) * i / 10, xy[1] + (xy[3] - xy[1]) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xy[2], xy[3], 0));
    }

    void open(Intent intent, int requestCode) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
        intents.add(intent);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    // Starts what the foreground activity started, and closes finished ones, handing back results.
    void follow() {
        try {
            boolean changed = true;
            while (changed && !stack.isEmpty()) {
                changed = false;
                Activity top = top();
                ShadowActivity shadow = shadowOf(top);
                ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
                // Every start is logged in both lists, so both are taken together.
                Intent started = shadow.getNextStartedActivity();
                if (started != null && started.getComponent() != null
                        && started.getComponent().getPackageName().equals(top.getPackageName())) {
                    open(started, forResult != null ? forResult.requestCode : -1);
                    changed = true;
                } else if (started != null) {
                    System.out.println("  started outside the app: " + started);
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Activity a = stack.get(i).get();
                    if (a.isFinishing()) {
                        boolean wasTop = i == stack.size() - 1;
                        ActivityController<? extends Activity> c = stack.remove(i);
                        int requestCode = requestCodes.remove(i);
                        Intent intent = intents.remove(i);
                        c.pause().stop().destroy();
                        if (i > 0 && requestCode >= 0) {
                            shadowOf(stack.get(i - 1).get()).receiveResult(
                                    intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        }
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
            roots.add(0, dialog.getWindow().getDecorView());
        }
        return roots;
    }

    // The n-th (from 1) shown view whose id has the given name: "name" or "name#n".
    View find(String spec) {
        String[] parts = spec.split("#");
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(parts[0], "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, id, found);
        }
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        if (found.size() < n) {
            throw new IllegalStateException("no view " + spec + " on screen");
        }
        return found.get(n - 1);
    }

    void collect(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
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
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " (" + n.getChannelId() + ")");
        }
        List<View> roots = roots();
        View root = roots.get(0);
        int w = 720;
        int h = 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i);
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
            // View animations read the window's drawing time, which only real frames set
            Object attachInfo = ReflectionHelpers.getField(v, "mAttachInfo");
            if (attachInfo != null) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
            }
            v.draw(new Canvas(bitmap));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, String.format("%02d-%s.png", stepCount, step.split(" ")[0]));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  png: " + out + (root == null ? "" : ""));
    }
}
