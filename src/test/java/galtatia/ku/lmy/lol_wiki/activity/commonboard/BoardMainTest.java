/*
 * Exercises one common board end to end against a running board server, writing, opening, replying
 * to, liking, reporting, deleting, searching and paging through posts. Each test opens the board
 * under a per-run device id and waits for its list to fill. Titles carry RUN so that rows from
 * this run can be told apart from older rows on the same server. The helpers chain activities:
 * startWriting records the intent that launched the editor, follow yields the activity the last
 * click started, and write hands the editor's result back to the board by hand, because
 * Robolectric does not deliver activity results between activities itself.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

import static galtatia.ku.lmy.lol_wiki.BoardTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A common board (the launcher's humor board) against the wiki stand-in (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class BoardMainTest {
    /**
     * Set by openBoard before every test; asked keeps the latest editor intent so write can answer
     * it with receiveResult.
     */
    BoardMain board;
    ListView list;
    Intent asked;

    @Before
    public void openBoard() throws Exception {
        // The device id includes RUN, so each run acts under its own id.
        setDeviceId("w11-" + RUN);
        board = open("유머 게시판");
        list = board.findViewById(R.id.list_layout);
        // The list loads asynchronously, so tests start only once at least one row is shown.
        waitFor(() -> list.getAdapter().getCount() > 0);
    }

    private Board_write startWriting() throws Exception {
        board.findViewById(R.id.btn_write).performClick();
        asked = shadowOf(board).peekNextStartedActivityForResult().intent;
        return follow(board);
    }

    private Board_post write(String title) throws Exception {
        Board_write write = startWriting();
        ((EditText) write.findViewById(R.id.et_title)).setText(title);
        ((EditText) write.findViewById(R.id.et_text)).setText("text of " + title);
        write.findViewById(R.id.btn_write_ok).performClick();
        // The editor finishes itself after a successful save. Its RESULT_OK and result intent are
        // then passed to the board, whose list should then show the new title.
        waitFor(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        shadowOf(board).receiveResult(asked, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        // rowWith is negative while the title is absent, so the wait must pass before tapRow can
        // use the index.
        waitFor(() -> rowWith(list, title) >= 0);
        tapRow(list, rowWith(list, title));
        Board_post post = follow(board);
        // The post screen fills in asynchronously; a matching title confirms that the right post
        // was opened.
        waitFor(() -> ((TextView) post.findViewById(R.id.text_title2)).getText().toString().equals(title));
        return post;
    }

    @Test
    public void writtenPostIsListedOpenedRepliedToAndLiked() throws Exception {
        Board_post post = write("humor " + RUN);
        assertEquals("text of humor " + RUN, ((TextView) post.findViewById(R.id.text_body)).getText().toString());

        ((EditText) post.findViewById(R.id.et_reply_text)).setText("nice post");
        post.findViewById(R.id.btn_reply_write).performClick();
        ListView replies = post.findViewById(R.id.reply_list);
        // A fresh post has no replies, so one row means exactly this reply was added; likewise the
        // like count goes to "1".
        waitFor(() -> replies.getAdapter().getCount() == 1);
        assertEquals(1, replies.getAdapter().getCount());

        TextView like = post.findViewById(R.id.btn_favorite);
        like.performClick();
        waitFor(() -> like.getText().toString().equals("1"));
        assertEquals("1", like.getText().toString());
    }

    @Test
    public void reportedThenDeletedPostLeavesTheList() throws Exception {
        Board_post post = write("del " + RUN);
        post.findViewById(R.id.btn_warning).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Reporting shows a dialog with this message. Deleting shows another dialog, whose
        // positive button closes the post screen.
        assertEquals("신고 되었습니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        post.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> "삭제 되었습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(post.isFinishing());
        // Waits for both conditions, so a list that is briefly empty during its reload cannot pass
        // the check.
        waitFor(() -> rowWith(list, "del " + RUN) < 0 && list.getAdapter().getCount() > 0);
        assertEquals(-1, rowWith(list, "del " + RUN));
    }

    @Test
    public void nextPostIsTheOneWrittenBefore() throws Exception {
        write("older " + RUN);
        Board_post newer = write("newer " + RUN);
        // Next post from the newer post opens the one written just before it, so "next" walks back
        // in time.
        newer.findViewById(R.id.btn_next_post).performClick();
        Board_post older = follow(newer);
        waitFor(() -> ((TextView) older.findViewById(R.id.text_title2)).getText().length() > 0);
        assertEquals("older " + RUN, ((TextView) older.findViewById(R.id.text_title2)).getText().toString());
    }

    @Test
    public void searchDialogsFilterTheList() throws Exception {
        write("found " + RUN);
        board.findViewById(R.id.btn_search).performClick();
        Board_boardsearch menu = follow(board);
        // Search takes two screens: the board's button opens a menu, and the menu's own search
        // button opens the text dialog.
        menu.findViewById(R.id.btn_search).performClick();
        Board_search search = follow(menu);
        ((EditText) search.findViewById(R.id.editText1)).setText("found " + RUN);
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // A filtered list with a single row at index 0 shows that only the matching post was kept.
        assertEquals(0, rowWith(list, "found " + RUN));
    }

    @Test
    public void emptyTitleOrTextIsRefused() throws Exception {
        Board_write write = startWriting();
        // With both fields empty the editor warns about the title first. With a title but no text
        // it warns about the text, and it stays open.
        write.findViewById(R.id.btn_write_ok).performClick();
        assertEquals("제목을 입력 해주세요", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) write.findViewById(R.id.et_title)).setText("title only");
        write.findViewById(R.id.btn_write_ok).performClick();
        assertEquals("내용을 입력 해주세요", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        settle();
        assertFalse(write.isFinishing());
    }

    @Test
    public void nextAndLastPageShowTheOlderPosts() throws Exception {
        // Inserts 31 posts, page0 to page30, through the server's insert endpoint; '+' in the form
        // body is a space, so titles read "pageN RUN". After a refresh the newest, page30, is
        // shown but page0 is not. page0 then tops the next page, so the first page held the 30
        // rows page30 down to page1.
        for (int i = 0; i <= 30; i++) {
            post("/board/insert_post.php", "boardid=humor_board&android_id=pager&nickname=p&text=t&title=page" + i + "+" + RUN);
        }
        board.findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> rowWith(list, "page30 " + RUN) >= 0);
        assertEquals(-1, rowWith(list, "page0 " + RUN));
        board.findViewById(R.id.btn_next).performClick();
        waitFor(() -> rowWith(list, "page0 " + RUN) >= 0);
        assertEquals(0, rowWith(list, "page0 " + RUN));

        board.findViewById(R.id.btn_Lastpage).performClick();
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The last page must be non-empty and must not hold page30; on failure the message lists
        // the rows.
        assertTrue(rows(list).toString(), list.getAdapter().getCount() > 0 && rowWith(list, "page30 " + RUN) < 0);
    }
}
