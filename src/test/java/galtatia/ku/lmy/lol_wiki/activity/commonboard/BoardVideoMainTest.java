/*
 * Checks that tapping a post on the video board and on the champion Q&A board, both opened from
 * the launcher menu, opens a Board_post showing that post's title.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

import static galtatia.ku.lmy.lol_wiki.BoardTesting.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video and champion Q&A boards of the launcher open their posts on their own board. */
@RunWith(RobolectricTestRunner.class)
public class BoardVideoMainTest {
    private void opensItsPost(String menu, String title) throws Exception {
        // The device id is set before the board opens; the list and the post load asynchronously,
        // so each read waits with waitFor before tapping or asserting.
        setDeviceId("w11v-" + RUN);
        Activity board = open(menu);
        ListView list = board.findViewById(R.id.list_layout);
        waitFor(() -> rowWith(list, title) >= 0);
        tapRow(list, rowWith(list, title));
        Board_post post = follow(board);
        TextView shown = post.findViewById(R.id.text_title2);
        waitFor(() -> shown.getText().length() > 0);
        assertEquals(title, shown.getText().toString());
    }

    @Test
    public void videoBoardOpensItsPost() throws Exception {
        opensItsPost("영상 게시판", "펜타킬 영상");
    }

    @Test
    public void qnaBoardOpensItsPost() throws Exception {
        opensItsPost("챔피언 Q&A", "아리 룬 질문");
    }
}
