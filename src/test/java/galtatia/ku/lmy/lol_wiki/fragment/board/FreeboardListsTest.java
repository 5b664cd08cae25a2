/*
 * Robolectric tests that open three launcher lists, tap a known title and check which post screen
 * shows it. openPost does the shared steps. Its type parameter is inferred from the caller's
 * variable, so each test states the expected screen class by the type it assigns to. Before each
 * test a fixed device id is set.
 */
package galtatia.ku.lmy.lol_wiki.fragment.board;

import static galtatia.ku.lmy.lol_wiki.BoardTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.MainNaviActivity;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.Board_post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patch notes, the user videos and the pre-casts, from the launcher, against the wiki stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FreeboardListsTest {
    @Before
    public void device() {
        // A fixed prefix plus RUN, set again before every test.
        setDeviceId("w12-" + RUN);
    }

    /** Opens the menu's list, taps the row with the title, and gives the post view once it shows it. */
    private <T extends Activity> T openPost(String menu, String title) throws Exception {
        MainNaviActivity main = launch(menu).get();
        ListView list = shownList(main);
        waitFor(() -> rowWith(list, title) >= 0);
        tapRow(list, rowWith(list, title));
        // The target class comes from the caller's variable type. Freeboard_post, Board_post or a
        // plain Activity are all used below.
        T post = follow(main);
        TextView shown = post.findViewById(R.id.text_title2);
        // Post content loads after the activity starts, so the title is awaited before the
        // assertion reads it.
        waitFor(() -> shown.getText().toString().equals(title));
        assertEquals(title, shown.getText().toString());
        return post;
    }

    @Test
    public void patchNoteOpensAsAPatchPost() throws Exception {
        Freeboard_post post = openPost("패치 노트", "14.2 패치 노트");
        assertEquals("패치 정보", ((TextView) post.findViewById(R.id.tv_post_number)).getText().toString());
    }

    @Test
    public void userVideoOpensOnTheFreeBoard() throws Exception {
        // User videos must open on the free-board post screen, not the common board one.
        assertTrue(openPost("유저 영상", "한타 모음") instanceof Freeboard_post);
    }

    @Test
    public void preCastOpensOnItsBoard() throws Exception {
        Board_post post = openPost("프리캐스트", "경기 미리보기 2");
        // The pre-cast list opens the common board screen, which is told its board through the
        // boardid extra.
        assertEquals("precast_board", post.getIntent().getStringExtra("boardid"));
    }
}
