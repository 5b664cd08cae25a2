/*
 * Tests the free board opened from the launcher menu: writing a post, then opening, replying to
 * and liking it, searching, blocking after reports, a memo from another device, and a nickname
 * change. Each test starts with a fresh launcher whose list has loaded at least one row, under a
 * device id built from RUN. Some steps call the board server directly through post, to seed
 * reports or memos and to read back user info. A pause and resume of the launcher makes the list
 * load again.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import static galtatia.ku.lmy.lol_wiki.BoardTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.MainNaviActivity;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_boardsearch;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_nickchange;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_write_renewal;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The free board, from the launcher's menu, against the wiki stand-in (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class BoardFragmentTest {
    ActivityController<MainNaviActivity> launcher;
    MainNaviActivity main;
    ListView list;

    @Before
    public void openFreeBoard() throws Exception {
        setDeviceId("w10-" + RUN);
        launcher = launch("자유게시판");
        main = launcher.get();
        list = shownList(main);
        waitFor(() -> list.getAdapter().getCount() > 0);
    }

    @After
    public void closeFreeBoard() {
        launcher.pause().stop().destroy();
    }

    private String write(String title) throws Exception {
        main.findViewById(R.id.flt_btn_post).performClick();
        // peek leaves the writer's request intent queued for follow and keeps it for delivering
        // the result back.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        Freeboard_write_renewal write = follow(main);
        ((EditText) write.findViewById(R.id.et_title)).setText(title);
        ((EditText) write.findViewById(R.id.et_text)).setText("text of " + title);
        write.findViewById(R.id.btn_write_ok).performClick();
        waitFor(write::isFinishing);
        // The writer's result is handed to the launcher by hand between pause and resume, as on a
        // real return, and the list is then waited on until the new title shows.
        launcher.pause();
        shadowOf(main).receiveResult(asked, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        launcher.resume();
        waitFor(() -> rowWith(list, title) >= 0);
        return title;
    }

    @Test
    public void postWrittenHereIsListedOpenedRepliedToAndLiked() throws Exception {
        String title = write("free " + RUN);
        tapRow(list, rowWith(list, title));
        Freeboard_post post = follow(main);
        TextView body = post.findViewById(R.id.text_body);
        waitFor(() -> body.getText().length() > 0);
        assertEquals("text of " + title, body.getText().toString());

        ((EditText) post.findViewById(R.id.et_reply_text)).setText("first reply");
        post.findViewById(R.id.btn_reply_write).performClick();
        ListView replies = post.findViewById(R.id.reply_list);
        waitFor(() -> replies.getAdapter().getCount() == 1);
        assertEquals(1, replies.getAdapter().getCount());

        TextView like = post.findViewById(R.id.btn_favorite);
        like.performClick();
        waitFor(() -> like.getText().toString().equals("1"));
        assertEquals("1", like.getText().toString());
    }

    @Test
    public void searchShowsOnlyThePostsWithTheWord() throws Exception {
        String title = write("search " + RUN);
        main.findViewById(R.id.flt_btn_search).performClick();
        Freeboard_boardsearch search = follow(main);
        ((EditText) search.findViewById(R.id.editText1)).setText("search " + RUN);
        search.findViewById(R.id.btn_search).performClick();
        // The search screen closes at once; the launcher's resume reloads the list, which then
        // holds only the matching post, at row 0.
        assertTrue(search.isFinishing());
        launcher.pause().resume();
        waitFor(() -> rows(list).size() == 1 && rowWith(list, title) == 0);
        assertEquals(0, rowWith(list, title));
        assertEquals(1, rows(list).size());
    }

    @Test
    public void reportedPostIsBlocked() throws Exception {
        String title = write("reported " + RUN);
        // The post's seq is read from the server's list reply for this title, with the regex
        // keeping only the digits after post_seq.
        String seq = post("/freeboard/get_post_2020.php", "boardid=freeboard&seq=0&cnt=1&search=reported+" + RUN)
                .replaceAll("(?s).*\"post_seq\": \"(\\d+)\".*", "$1");
        // Eleven reports come from distinct android_ids, reporter0 to reporter10; after a reload
        // the post is listed under the blocked text instead of its title.
        for (int i = 0; i < 11; i++) {
            post("/board/alarm_post.php", "boardid=freeboard&android_id=reporter" + i + "&post_seq=" + seq);
        }
        launcher.pause().resume();
        waitFor(() -> rowWith(list, title) < 0 && rows(list).size() > 0);
        int row = rowWith(list, "신고로 인해 차단된 글입니다.");
        tapRow(list, row);
        assertEquals("신고로 인해 차단된 글입니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Tapping the blocked row shows a dialog and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void memoFromAnotherDeviceIsAnnounced() throws Exception {
        // Waits until the server knows this device, shown by nickname in its user info, before
        // another device sends it a memo; the resume then announces the memo with a toast.
        waitFor(() -> info().contains("nickname"));
        post("/freeboard/memo_write_2020.php", "android_id=other&to=w10-" + RUN + "&memo=hello");
        launcher.pause().resume();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("쪽지가 도착 했습니다.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Any error becomes an empty string, so the waitFor condition that calls this sees false
     * instead of throwing.
     */
    private String info() {
        try {
            return post("/freeboard/get_userinfo_new.php", "boardid=freeboard&android_id=w10-" + RUN);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void nicknameChangeIsKept() throws Exception {
        main.findViewById(R.id.imgProfile).performClick();
        Freeboard_nickchange change = follow(main);
        ((EditText) change.findViewById(R.id.editText1)).setText("nick" + RUN);
        change.findViewById(R.id.btn_search).performClick();
        waitFor(change::isFinishing);
        // The new nickname is in the static BoardParam field and also in the server's user info
        // for this device.
        assertEquals("nick" + RUN, BoardParam.BOARD_NICKNAME);
        assertTrue(info().contains("nick" + RUN));
    }
}
