package galtatia.ku.lmy.lol_wiki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host (README): runs the app from its launcher, or from -Dapp.activity with
 * -Dapp.extras (a JSON object of string extras), then does -Dapp.steps in order, separated by ';':
 * "tap:ID" clicks the view R.id.ID ("tap:ID#N" row N of that list; or, with no such id, the first view showing the text ID; an open
 * dialog's views come first; a number is the id itself), "type:ID=TEXT" types into it, "drag:ID" holds it past a long press and strokes
 * across it, "wait:MS" lets time pass (the app's clock and the servers'), "menu:TITLE" chooses that entry of the launcher's menu,
 * "back:" presses Back. The device's ANDROID_ID is "start-command".
 * It plays the device's part: a phone's screen, external storage mounted, a permission the app asks for allowed (the overlay
 * permission's settings screen too), a service the app starts run, an activity the app starts started in turn (the one below paused
 * and stopped, and shown again with its result when that one finishes), and another app's screen printed. Prints the visible texts
 * of the screen (and its result, if it finished), then of a shown dialog, the latest toast and the notifications, and writes a PNG
 * of the screen to -Dapp.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w393dp-h851dp-xxhdpi") // a phone's screen
public class AppRunner {
    /** The activities shown, the top last, and the started intents (with their request codes) that asked for each above the first. */
    private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Parallel to the stack: entry i is the intent (and request code) that started activity i, so
     * the two are always added and removed together.
     */
    private final ArrayList<ShadowActivity.IntentForResult> asked = new ArrayList<>();
    /**
     * One controller per service class, created on the first start and reused for later starts; a
     * stop destroys and removes it.
     */
    private final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Each start command gets the next id, starting at 1.
     */
    private int startId;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before any activity starts, so the app reads this id from its first query.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "start-command");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = System.getProperty("app.activity", "galtatia.ku.lmy.lol_wiki.MainNaviActivity");
        Intent intent = new Intent();
        String extras = System.getProperty("app.extras", "");
        if (!extras.isEmpty()) {
            JSONObject json = new JSONObject(extras);
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                intent.putExtra(key, json.getString(key));
            }
        }
        // Request code -1 means the first activity was not started for a result, so none is
        // delivered when it finishes.
        start(Class.forName(name).asSubclass(Activity.class), new ShadowActivity.IntentForResult(intent, -1));
        settle();
        for (String step : System.getProperty("app.steps", "").split(";")) {
            // An empty property or a trailing ';' gives empty steps, which are skipped.
            if (step.isEmpty()) continue;
            // Every step needs a ':'. "back:" has an empty argument.
            String verb = step.substring(0, step.indexOf(':')), arg = step.substring(step.indexOf(':') + 1);
            System.out.println("> " + step);
            if (verb.equals("tap") && arg.contains("#")) {
                View list = view(arg.substring(0, arg.indexOf('#')));
                int row = Integer.parseInt(arg.substring(arg.indexOf('#') + 1));
                if (list instanceof RecyclerView) {
                    // RecyclerView rows get a real touch; the row must be laid out, or its holder
                    // is null.
                    touch(((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView, false);
                } else {
                    // An AdapterView's children are its visible rows only, so for row 12 with row
                    // 10 first visible, the child is 2.
                    click(((AdapterView<?>) list).getChildAt(row - ((AdapterView<?>) list).getFirstVisiblePosition()));
                }
            } else if (verb.equals("tap")) {
                click(view(arg));
            } else if (verb.equals("type")) {
                ((EditText) view(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
            } else if (verb.equals("menu")) {
                for (int i = 0; i < MainNaviActivity.MENU.length; i++) {
                    // No break: every entry with that title is chosen, and an unknown title does
                    // nothing.
                    if (MainNaviActivity.MENU[i][0].equals(arg)) shadowOf(current()).clickMenuItem(i);
                }
            } else if (verb.equals("drag")) {
                touch(view(arg), true);
            } else if (verb.equals("back")) {
                // An open dialog takes Back before the activity.
                if (dialog() != null) dialog().onBackPressed();
                else current().onBackPressed();
            } else if (verb.equals("wait")) {
                // The sleep gives the app's threads and the servers real time, and idleFor moves
                // the looper's clock by the same amount.
                Thread.sleep(Long.parseLong(arg));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
            }
            settle();
        }
        View root = current().getWindow().getDecorView();
        System.out.println("== " + current().getClass().getName());
        // The first activity stays on the stack even when finishing, so its result is printed
        // here.
        if (current().isFinishing()) {
            Intent result = shadowOf(current()).getResultIntent();
            System.out.println("(finished, result " + shadowOf(current()).getResultCode() + " " + (result == null ? "" : result.getExtras()) + ")");
        }
        print(root);
        if (dialog() != null) {
            System.out.println("== dialog");
            print(dialog().getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        String png = System.getProperty("app.png", "target/screen.png");
        // createBitmap rejects a zero width or height, so an unlaid-out root still gets a 1×1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /** The shown activity's controller, and the activity. */
    private ActivityController<? extends Activity> top() {
        // Never empty once run() has started the first activity.
        return stack.get(stack.size() - 1);
    }

    private Activity current() {
        return top().get();
    }

    /** Shows the activity over the one shown, which pauses, then stops. */
    private void start(Class<? extends Activity> cls, ShadowActivity.IntentForResult by) {
        by.intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // Lifecycle order as on a device: the old top pauses before the new one is created and
        // resumed, and stops only after.
        if (!stack.isEmpty()) top().pause();
        // Window focus is given so code waiting for focus runs.
        stack.add(Robolectric.buildActivity(cls, by.intent).setup().windowFocusChanged(true));
        asked.add(by);
        if (stack.size() > 1) stack.get(stack.size() - 2).stop();
    }

    /** Lets the main looper and the app's threads run, and does the device's part until there is none left. */
    private void settle() throws Exception {
        // 20 rounds of idle and a 100 ms sleep give about 2 s for background replies, repeated
        // while the device still had something to do.
        do {
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (device());
    }

    /** The device's part, once: runs a started service, follows a started activity or returns from a finished one. */
    private boolean device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        // Only the app's own services are run. Another package's service is dropped but still
        // counts as work done.
        if (service != null) { // another app's service (one bound, as Play services') is the device's own
            if (service.getComponent() != null && service.getComponent().getPackageName().equals(app.getPackageName())) {
                String name = service.getComponent().getClassName();
                System.out.println("(service " + name + ")");
                if (!services.containsKey(name)) services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create());
                services.get(name).withIntent(service).startCommand(0, ++startId);
            }
            return true;
        }
        Intent stopped = shadowOf(app).getNextStoppedService();
        if (stopped != null) {
            if (stopped.getComponent() != null && services.containsKey(stopped.getComponent().getClassName())) {
                services.remove(stopped.getComponent().getClassName()).destroy();
            }
            return true;
        }
        ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
        if (next != null) {
            // Drained from the plain started-activity queue as well, so the intent is followed
            // once.
            shadowOf(current()).getNextStartedActivity(); // the same intent
            // An implicit intent is resolved through the package manager, and target may stay
            // null.
            ComponentName target = next.intent.getComponent() != null ? next.intent.getComponent() : next.intent.resolveActivity(app.getPackageManager());
            int at = -1, flags = next.intent.getFlags();
            // No break: "at" ends as the highest matching entry on the stack.
            for (int i = 0; target != null && i < stack.size(); i++) {
                if (stack.get(i).get().getClass().getName().equals(target.getClassName())) at = i;
            }
            // Reused only with SINGLE_TOP: with CLEAR_TOP wherever it is, without CLEAR_TOP only
            // if it is the top. Otherwise a new instance starts.
            if (at >= 0 && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || at == stack.size() - 1)) {
                // shown already (with CLEAR_TOP under others, which finish): it gets the intent
                System.out.println("-> " + target.getClassName() + " (again)");
                // The shown top pauses first. A reused activity from below was stopped, so it
                // restarts before getting the new intent.
                ActivityController<? extends Activity> shown = top().pause(), again = stack.get(at);
                if (again != shown) again.restart();
                again.newIntent(next.intent).resume().windowFocusChanged(true);
                // Everything above the reused activity goes, with its asked entry. The paused top
                // is stopped before it is destroyed, while the others are already stopped.
                while (stack.size() > at + 1) {
                    ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
                    asked.remove(asked.size() - 1);
                    (gone == shown ? gone.stop() : gone).destroy();
                }
            } else if (target != null && target.getPackageName().equals(app.getPackageName())) {
                System.out.println("-> " + target.getClassName());
                start(Class.forName(target.getClassName()).asSubclass(Activity.class), next);
            } else {
                // another app's or the system's screen: the user sees it (and allows the permissions asked for there), then comes back
                System.out.println("-> " + next.intent + (next.intent.getExtras() == null ? "" : " " + next.intent.getExtras()));
                Intent result = null;
                // The overlay permission's settings screen grants that permission.
                if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.intent.getAction())) ShadowSettings.setCanDrawOverlays(true);
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    String[] names = next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    shadowOf(app).grantPermissions(names);
                    result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]); // each PERMISSION_GRANTED (0)
                }
                // As on a device, the returning activity gets its result after restart and before
                // resume.
                ActivityController<? extends Activity> shown = top().pause().stop().restart();
                // Only a permission request returns RESULT_OK. Every other outside screen returns
                // RESULT_CANCELED.
                if (next.requestCode >= 0) shadowOf(current()).receiveResult(next.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
                shown.resume();
            }
            return true;
        }
        // The finished top is popped, and activities below it that also finished are destroyed
        // with their asked entries. The first activity is always kept.
        if (current().isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1).pause();
            ShadowActivity.IntentForResult by = asked.remove(asked.size() - 1);
            while (stack.size() > 1 && current().isFinishing()) {
                stack.remove(stack.size() - 1).destroy();
                asked.remove(asked.size() - 1);
            }
            top().restart();
            System.out.println("<- " + current().getClass().getName());
            // The result goes to the newly shown activity with the intent that started the
            // finished one, and with that activity's code and data.
            if (by.requestCode >= 0) shadowOf(current()).receiveResult(by.intent, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            top().resume().windowFocusChanged(true);
            // The finished activity stops and is destroyed only after the one below has resumed,
            // as on a device.
            done.stop().destroy();
            return true;
        }
        // Nothing left for the device to do, which ends settle().
        return false;
    }

    /** A tap as a finger's: on the view, or the nearest clickable view around it, or the row of a list it is in. */
    private static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int row = list.getPositionForView(v);
            list.performItemClick(v, row, list.getItemIdAtPosition(row));
        } else {
            v.performClick();
        }
    }

    /** A finger on the view's middle, lifted at once; or held past a long press, then stroked across it (at its quarters). */
    private static void touch(View v, boolean drag) {
        // A tap is a press and release at the middle (2/4 of the width). A drag presses at 1/4,
        // moves to 2/4 and 3/4, and releases at 3/4. At width 400 these are x 100, 200 and 300.
        int[] quarters = drag ? new int[]{1, 2, 3} : new int[]{2};
        for (int i = 0; i < quarters.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, v.getWidth() * quarters[i] / 4f, v.getHeight() / 2f, 0));
            // After the press, a drag waits 100 ms past the long-press timeout so the long press
            // fires, then 20 ms per move. A tap does not wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(drag && i == 0 ? ViewConfiguration.getLongPressTimeout() + 100 : drag ? 20 : 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                v.getWidth() * quarters[quarters.length - 1] / 4f, v.getHeight() / 2f, 0));
    }

    /**
     * The latest dialog, or null once it has been dismissed.
     */
    private static android.app.Dialog dialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View view(String id) {
        // All digits is a raw id. Otherwise the name is looked up as R.id; 0 means no such id, and
        // the text is searched instead.
        int res = id.matches("\\d+") ? Integer.parseInt(id) : current().getResources().getIdentifier(id, "id", current().getPackageName());
        View v = null;
        // The dialog's views are searched first, and the activity only if nothing was found there.
        for (View root : new View[]{dialog() != null ? dialog().getWindow().getDecorView() : null, current().getWindow().getDecorView()}) {
            if (root == null || v != null) continue;
            ArrayList<View> shown = new ArrayList<>();
            // findViewsWithText matches containment, ignoring case, and the first match is taken.
            if (res == 0) root.findViewsWithText(shown, id, View.FIND_VIEWS_WITH_TEXT);
            v = res != 0 ? root.findViewById(res) : shown.isEmpty() ? null : shown.get(0);
        }
        if (v == null) throw new IllegalArgumentException("no view " + id + " on " + current().getClass().getSimpleName());
        return v;
    }

    private static void print(View v) {
        // GONE and INVISIBLE views are skipped with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // NO_ID (-1) and other non-positive ids get no name prefix.
            String id = v.getId() > 0 ? idName(v) : "";
            System.out.println(id + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    private static String idName(View v) {
        // Ids missing from the resources, such as generated ones, throw a RuntimeException and get
        // no prefix.
        try {
            return "[" + v.getResources().getResourceEntryName(v.getId()) + "] ";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
