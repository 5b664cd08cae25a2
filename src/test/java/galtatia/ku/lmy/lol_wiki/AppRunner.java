package galtatia.ku.lmy.lol_wiki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's host (README): runs the app from its launcher, or from -Dapp.activity with
 * -Dapp.extras (a JSON object of string extras), then does -Dapp.steps in order, separated by ';':
 * "tap:ID" clicks the view R.id.ID ("tap:ID#N" row N of that list; or, with no such id, the first view showing the text ID; an open
 * dialog's views come first), "type:ID=TEXT" types into it, "drag:ID" strokes across it, "wait:MS" lets
 * time pass (the app's clock and the servers'), "menu:TITLE" chooses that entry of the launcher's menu. The device's ANDROID_ID is "start-command".
 * An activity that the app starts is started in turn. Prints the visible texts of the screen (and
 * its result, if it finished) and writes a PNG of it to -Dapp.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppRunner {
    private Activity current;

    @Test
    public void run() throws Exception {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "start-command");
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
        start(Class.forName(name).asSubclass(Activity.class), intent);
        for (String step : System.getProperty("app.steps", "").split(";")) {
            if (step.isEmpty()) continue;
            String verb = step.substring(0, step.indexOf(':')), arg = step.substring(step.indexOf(':') + 1);
            System.out.println("> " + step);
            if (verb.equals("tap") && arg.contains("#")) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view(arg.substring(0, arg.indexOf('#')));
                int row = Integer.parseInt(arg.substring(arg.indexOf('#') + 1));
                View item = list.getChildAt(row - list.getFirstVisiblePosition());
                if (!item.performClick()) list.performItemClick(item, row, list.getItemIdAtPosition(row));
            } else if (verb.equals("tap")) {
                view(arg).performClick();
            } else if (verb.equals("type")) {
                ((EditText) view(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
            } else if (verb.equals("menu")) {
                for (int i = 0; i < MainNaviActivity.MENU.length; i++) {
                    if (MainNaviActivity.MENU[i][0].equals(arg)) shadowOf(current).clickMenuItem(i);
                }
            } else if (verb.equals("drag")) {
                View v = view(arg);
                long t = SystemClock.uptimeMillis();
                int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
                for (int i = 0; i < 3; i++) {
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], v.getWidth() * (i + 1) / 4f, v.getHeight() / 2f, 0));
                }
            } else if (verb.equals("wait")) {
                Thread.sleep(Long.parseLong(arg));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
            }
            settle();
        }
        settle();
        View root = current.getWindow().getDecorView();
        System.out.println("== " + current.getClass().getName());
        if (current.isFinishing()) {
            Intent result = shadowOf(current).getResultIntent();
            System.out.println("(finished, result " + shadowOf(current).getResultCode() + " " + (result == null ? "" : result.getExtras()) + ")");
        }
        print(root);
        String png = System.getProperty("app.png", "target/screen.png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private void start(Class<? extends Activity> cls, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        current = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    /** Lets the main looper and the app's threads run, and follows an activity the app started. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("-> " + next.getComponent().getClassName());
            start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            settle();
        }
    }

    private View view(String id) {
        int res = current.getResources().getIdentifier(id, "id", current.getPackageName());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View v = null;
        for (View root : new View[]{dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null, current.getWindow().getDecorView()}) {
            if (root == null || v != null) continue;
            ArrayList<View> shown = new ArrayList<>();
            if (res == 0) root.findViewsWithText(shown, id, View.FIND_VIEWS_WITH_TEXT);
            v = res != 0 ? root.findViewById(res) : shown.isEmpty() ? null : shown.get(0);
        }
        if (v == null) throw new IllegalArgumentException("no view " + id + " on " + current.getClass().getSimpleName());
        return v;
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 ? idName(v) : "";
            System.out.println(id + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    private static String idName(View v) {
        try {
            return "[" + v.getResources().getResourceEntryName(v.getId()) + "] ";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
