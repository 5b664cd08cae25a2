package galtatia.ku.lmy.lol_wiki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The board tests' steps: this device's id, waiting on the app's requests, list rows, the stand-in. */
public class BoardTesting {
    /** A short word (list titles are cut at 15 letters) no recent run has used, so each test finds its own posts on the long-running stand-in. */
    public static final String RUN = "t" + Long.toString(System.currentTimeMillis() % 2176782336L, 36);

    /**
     * Must be called before the app first reads ANDROID_ID.
     */
    public static void setDeviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** The launcher with its menu's screen of that title chosen. */
    public static ActivityController<MainNaviActivity> launch(String title) throws InterruptedException {
        ActivityController<MainNaviActivity> launcher = Robolectric.buildActivity(MainNaviActivity.class).setup();
        for (int i = 0; i < MainNaviActivity.MENU.length; i++) {
            // No break: every entry with that title is chosen, and an unknown title chooses
            // nothing.
            if (MainNaviActivity.MENU[i][0].equals(title)) shadowOf(launcher.get()).clickMenuItem(i);
        }
        // Lets the fragment change and the app's first requests run before the launcher is
        // returned.
        settle();
        return launcher;
    }

    /** The activity that the launcher's menu started. */
    public static <T extends Activity> T open(String title) throws Exception {
        // Follows the launcher's last started activity, which is its menu's.
        return follow(launch(title).get());
    }

    /** The list of the screen in the launcher's content frame. */
    public static ListView shownList(MainNaviActivity launcher) {
        // The content frame's fragment must have a view.
        return launcher.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.list_layout);
    }

    /** Runs the main looper while the app's requests come back, until done (or 10 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, 10 s in all. The method returns whether or not the
        // condition was met, so the caller must check it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle runs callbacks posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * About 0.5 s of idling with sleeps between.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The text (R.id.mText) of each row of a list. */
    public static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row is built for every position, off screen included. Rows without mText are
            // left out, so indices match positions only when every row has one.
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && row.findViewById(R.id.mText) != null) {
                texts.add(((TextView) row.findViewById(R.id.mText)).getText().toString());
            }
        }
        return texts;
    }

    public static int rowWith(ListView list, String text) {
        List<String> texts = rows(list);
        for (int i = 0; i < texts.size(); i++) {
            // First row whose text contains the given text, or -1 if none does.
            if (texts.get(i).contains(text)) return i;
        }
        return -1;
    }

    public static void tapRow(ListView list, int i) {
        // Clicks the freshly built row's own listener, not the list's item click.
        list.getAdapter().getView(i, null, list).performClick();
    }

    /** Starts the activity that from started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started intent must name an explicit component. The activity is built with that
        // intent, so it sees its extras.
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** A form POST to the boards' stand-in, as another device would send it; returns the answer. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://board.example" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The form must already be URL-encoded. It is sent as UTF-8 bytes.
            out.write(form.getBytes("UTF-8"));
        }
        // HttpURLConnection throws an IOException here for an error status.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
