package messenger.message.video.messenger;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app from the manifest's launcher under Robolectric and does the
 * steps given in -Dsteps, separated by ';':
 *   tap ID[#n] | longtap ID[#n] | pull ID[#n] | type ID text | back | wait MS | grant PERMISSION | file LOCAL PATH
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
    int placed;
    Intent permissionDialog;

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

    void step(String step) {
        String[] words = step.split(" ", 3);
        switch (words[0]) {
            case "tap": find(words[1]).performClick(); break;
            case "longtap": find(words[1]).performLongClick(); break;
            case "pull": pull(find(words[1])); break;
            case "type": ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : ""); break;
            case "back": top().onBackPressed(); break;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1]))); break;
            case "grant": grant(words[1]); break;
            case "file": place(words[1], words[2]); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    // A pull on a SwipeRefreshLayout that goes through: its listener is told to refresh, as the
    // library does once its spinner has settled (that view animation does not run here).
    void pull(View view) {
        try {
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (permissionDialog != null && asked != null && Arrays.asList(asked.requestedPermissions).contains(permission)) {
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = top().checkSelfPermission(asked.requestedPermissions[i]);
            }
            Intent answer = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            Intent dialog = permissionDialog;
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
            Files.write(target.toPath(), local.equals("-") ? new byte[]{1, 2, 3} : Files.readAllBytes(Paths.get(local)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        target.setLastModified(1_600_000_000_000L + 60_000L * ++placed);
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
        top().onEnterAnimationComplete();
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
                // Robolectric logs each start twice, with its request code and plainly: take both.
                Intent started = shadow.getNextStartedActivity();
                if (started == null) {
                    started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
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
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Activity a = stack.get(i).get();
                    if (a.isFinishing()) {
                        boolean wasTop = i == stack.size() - 1;
                        ActivityController<? extends Activity> c = stack.remove(i);
                        int requestCode = requestCodes.remove(i);
                        Intent request = intents.remove(i);
                        c.pause().stop().destroy();
                        if (i > 0 && requestCode >= 0) {
                            shadowOf(stack.get(i - 1).get()).receiveResult(
                                    request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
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

    // The n-th (from 1) shown view whose id has the given name: "name" or "name#n"; with no such id,
    // the n-th shown label with that text (e.g. a tab's title), taken through its clickable parent.
    View find(String spec) {
        String[] parts = spec.split("#");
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
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    void collect(View view, int id, String label, List<View> found) {
        if (!onScreen(view)) {
            return;
        }
        if (id != 0 ? view.getId() == id : view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            View hit = view;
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
        if (!onScreen(view)) {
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
