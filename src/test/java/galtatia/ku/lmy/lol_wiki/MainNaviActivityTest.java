/*
 * Starts the launcher under Robolectric and checks that its content frame first holds the home
 * fragment. It then picks menu entry 1 and checks that the frame now holds the item fragment.
 */
package galtatia.ku.lmy.lol_wiki;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import galtatia.ku.lmy.lol_wiki.fragment.MenuHome;
import galtatia.ku.lmy.lol_wiki.fragment.item.ItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher shows the home screen, and its menu opens a screen. */
@RunWith(RobolectricTestRunner.class)
public class MainNaviActivityTest {

    @Test
    public void launcherShowsHomeAndMenuOpensAScreen() {
        MainNaviActivity activity = Robolectric.buildActivity(MainNaviActivity.class).setup().get();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(home instanceof MenuHome);

        shadowOf(activity).clickMenuItem(1);
        // Fragment transactions commit through the main looper, so it is idled before the frame is
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ItemFragment);
    }
}
