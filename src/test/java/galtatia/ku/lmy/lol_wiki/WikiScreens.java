package galtatia.ku.lmy.lol_wiki;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: a screen of the launcher's menu, and the activity a screen starts. */
public final class WikiScreens {

    /** The activity that shows screen, chosen in the launcher's menu (a Fragment in its frame, or the Activity it starts). */
    public static FragmentActivity open(Class<?> screen) throws Exception {
        // Granted before the launcher is built, so any screen that checks these permissions finds
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainNaviActivity main = Robolectric.buildActivity(MainNaviActivity.class).setup().get();
        for (int i = 0; i < MainNaviActivity.MENU.length; i++) {
            // MENU[i][1] holds the screen class. Every matching entry is clicked, and if none
            // matches nothing is clicked.
            if (MainNaviActivity.MENU[i][1] == screen) shadowOf(main).clickMenuItem(i);
        }
        idle();
        // A Fragment screen replaces main's frame, so main itself is returned. Any other screen is
        // the activity the click started.
        return Fragment.class.isAssignableFrom(screen) ? main : (FragmentActivity) next(main);
    }

    /** Runs the activity that from started last. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // This takes the intent off the queue, so the next call sees a later one. If nothing was
        // started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent is passed on so its extras reach the new activity.
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle();
        return next;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
