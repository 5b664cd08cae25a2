package galtatia.ku.lmy.lol_wiki.activity.lol_youtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** W14: the official videos and their comments, against the wiki stand-in (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class OfficialYoutubeActivityTest {

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "media-test");
    }

    private ReplyActivity openNewestVideo() throws Exception {
        Activity list = Robolectric.buildActivity(OfficialYoutubeActivity.class).setup().get();
        settle();
        ListView videos = list.findViewById(R.id.list_layout);
        assertEquals("공식 시즌 영상", ((TextView) videos.getChildAt(0).findViewById(R.id.mText)).getText().toString());
        videos.getChildAt(0).findViewById(R.id.btn_reply_page).performClick();
        Intent reply = shadowOf(list).getNextStartedActivity();
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, reply).setup().get();
        settle();
        return activity;
    }

    private static int comments(ReplyActivity activity) {
        return ((ListView) activity.findViewById(R.id.reply_list)).getAdapter().getCount();
    }

    private static void write(ReplyActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.et_reply_text)).setText(text);
        activity.findViewById(R.id.btn_insert_reply).performClick();
        settle();
    }

    @Test
    public void playsAVideoAndWritesAndDeletesAComment() throws Exception {
        ReplyActivity activity = openNewestVideo();
        View player = activity.findViewById(R.id.youtubeplayerview);
        assertEquals("▶ wikiOffic02", ((TextView) ((android.view.ViewGroup) player).getChildAt(0)).getText().toString());
        int before = comments(activity);

        write(activity, "멋진 영상");
        ListView list = activity.findViewById(R.id.reply_list);
        assertEquals(before + 1, comments(activity));
        View row = list.getChildAt(list.getChildCount() - 1);
        assertEquals("멋진 영상", ((TextView) row.findViewById(R.id.mText)).getText().toString());

        row.findViewById(R.id.mDelete).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(before, comments(activity));
    }

    @Test
    public void refusesAnEmptyComment() throws Exception {
        ReplyActivity activity = openNewestVideo();
        int before = comments(activity);
        write(activity, "  ");
        assertEquals(before, comments(activity));
    }

    @Test
    public void popupCuesTheVideoItIsGiven() {
        // the video id, as Board_post's full-screen button sends it (Board_post: still out of the build)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Lol_youtube_popup.class)
                .putExtra("youtube_URL", "wikiOffic01");
        Activity popup = Robolectric.buildActivity(Lol_youtube_popup.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View player = popup.findViewById(R.id.youtubeplayerview);
        assertEquals("YouTube wikiOffic01", ((TextView) ((android.view.ViewGroup) player).getChildAt(0)).getText().toString());
    }
}
