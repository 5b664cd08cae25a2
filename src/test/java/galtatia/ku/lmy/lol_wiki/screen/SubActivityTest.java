/*
 * Robolectric tests of SubActivity's static starter and its status text. statusAfterStart builds
 * one SubActivity only to call startActivity, takes the intent the shadow recorded, and starts a
 * second SubActivity with it. Valid JSON shows one "key : value" line per key, in the JSON's
 * order. Text that is not JSON leaves the status empty.
 */
package galtatia.ku.lmy.lol_wiki.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {
    private String statusAfterStart(String commandData) {
        Activity from = Robolectric.buildActivity(SubActivity.class).setup().get();
        SubActivity.startActivity(from, commandData);
        Intent started = shadowOf(from).getNextStartedActivity();
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, started).setup().get();
        return ((TextView) activity.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void showsOneLinePerKey() {
        // Values show as their text, so the number 3 appears as "3", and every line ends with a
        // newline.
        assertEquals("mode : draw\nlevel : 3\n", statusAfterStart("{\"mode\":\"draw\",\"level\":3}"));
    }

    @Test
    public void leavesStatusEmptyWhenTheExtraIsNotJson() {
        assertEquals("", statusAfterStart("not json"));
    }
}
