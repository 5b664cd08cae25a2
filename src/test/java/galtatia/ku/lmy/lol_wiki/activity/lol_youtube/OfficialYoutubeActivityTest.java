/*
 * Exercises the official video screens against the board server: the home screen's official-video
 * list, a video's comment page with writing and deleting a comment, and the video board's
 * full-screen player. Network replies arrive off the main thread, so settle() and the BoardTesting
 * waitFor loop give them time before each check. The player is checked through the text of its
 * first child, which names the cued video.
 */
package galtatia.ku.lmy.lol_wiki.activity.lol_youtube;

import static galtatia.ku.lmy.lol_wiki.BoardTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.MainNaviActivity;
import galtatia.ku.lmy.lol_wiki.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The official videos (from the home screen) and their comments, against the wiki stand-in (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class OfficialYoutubeActivityTest {

    /**
     * Thirty rounds of draining the main looper and sleeping 100 ms, about three seconds of real
     * time, so results from background work can post back and run; other test classes reuse it.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Before
    public void device() {
        // Every test here runs as device media-test, the same android_id that the direct insert
        // further down sends.
        setDeviceId("media-test");
    }

    /** The home screen's "more" beside its official videos, then the newest video's comments. */
    private ReplyActivity openNewestVideo() throws Exception {
        MainNaviActivity main = Robolectric.buildActivity(MainNaviActivity.class).setup().get();
        settle();
        ArrayList<View> header = new ArrayList<>();
        // The header view is found by its text, and child 1 of its parent is the more button
        // beside it.
        main.getWindow().getDecorView().findViewsWithText(header, "롤 공식 영상", View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) header.get(0).getParent()).getChildAt(1).performClick();
        Activity list = follow(main);
        settle();
        ListView videos = list.findViewById(R.id.list_layout);
        assertTrue(((TextView) videos.getChildAt(0).findViewById(R.id.mText)).getText().toString().startsWith("공식 시즌 영상"));
        videos.getChildAt(0).findViewById(R.id.btn_reply_page).performClick();
        ReplyActivity activity = follow(list);
        settle();
        return activity;
    }

    /**
     * Counts through the adapter, so comments that are not laid out on screen are included.
     */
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
        assertEquals("▶ wikiOffic02", ((TextView) ((ViewGroup) player).getChildAt(0)).getText().toString());
        int before = comments(activity);

        write(activity, "멋진 영상");
        ListView list = activity.findViewById(R.id.reply_list);
        assertEquals(before + 1, comments(activity));
        // The new comment is expected as the last laid-out row.
        View row = list.getChildAt(list.getChildCount() - 1);
        assertEquals("멋진 영상", ((TextView) row.findViewById(R.id.mText)).getText().toString());

        // Delete asks for confirmation, and the count drops back only after the positive button is
        // pressed.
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
        // A comment of only spaces is not added, so the count stays the same.
        write(activity, "  ");
        assertEquals(before, comments(activity));
    }

    /** The video board's post titled title, its full-screen button, and what the player cues. */
    private static String cue(String title) throws Exception {
        Activity board = open("영상 게시판");
        ListView list = board.findViewById(R.id.list_layout);
        waitFor(() -> rowWith(list, title) >= 0);
        tapRow(list, rowWith(list, title));
        Activity post = follow(board);
        View full = post.findViewById(R.id.btn_youtube_full);
        // The post loads asynchronously, so the full-screen button is clicked only once it has
        // turned visible.
        waitFor(() -> full.getVisibility() == View.VISIBLE);
        full.performClick();
        Activity popup = follow(post);
        shadowOf(Looper.getMainLooper()).idle();
        View player = popup.findViewById(R.id.youtubeplayerview);
        return ((TextView) ((ViewGroup) player).getChildAt(0)).getText().toString();
    }

    @Test
    public void videoPostsFullScreenButtonCuesItsVideo() throws Exception {
        assertEquals("YouTube wikiVideo01", cue("펜타킬 영상"));
    }

    @Test
    public void aLinkWithAStartTimeCuesJustItsVideo() throws Exception {
        // Inserts a video post straight through the server's insert endpoint; in the form body +
        // stands for a space, so the title is v followed by RUN, and the link is URL-encoded with
        // its t=30s start time.
        post("/board/insert_post.php", "boardid=video_board&android_id=media-test&nickname=v&text=t&title=v+" + RUN
                + "&youtube_url=" + URLEncoder.encode("https://www.youtube.com/watch?v=wikiVideo02&t=30s", "UTF-8"));
        // The player cues wikiVideo02 alone, without the start-time part of the link.
        assertEquals("YouTube wikiVideo02", cue(RUN));
    }
}
