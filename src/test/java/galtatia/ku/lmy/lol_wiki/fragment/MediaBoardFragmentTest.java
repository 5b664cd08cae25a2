/*
 * Robolectric tests that launch MainNaviActivity on a named menu entry through the BoardTesting
 * helpers and read the list it shows. Rows arrive after loading, so every check first waits for a
 * known title. rowWith gives -1 for a title that is not in the list, which is how the tests prove
 * a board excludes other boards' posts.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import static galtatia.ku.lmy.lol_wiki.BoardTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.MainNaviActivity;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The glossary, the media board and the cartoon gallery, from the launcher, against the wiki stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaBoardFragmentTest {
    /**
     * Runs before each test, so every test here uses the same device id, built from a fixed prefix
     * and RUN.
     */
    @Before
    public void device() {
        setDeviceId("w13-" + RUN);
    }

    /**
     * Returns only after the given title shows, so callers never assert against a list that has
     * not loaded yet.
     */
    private ListView listOf(String menu, String title) throws Exception {
        ListView list = shownList(launch(menu).get());
        waitFor(() -> rowWith(list, title) >= 0);
        return list;
    }

    @Test
    public void mediaBoardListsTheFreeBoardVideos() throws Exception {
        ListView list = listOf("미디어", "정글 동선 영상");
        assertTrue(rowWith(list, "미드 라인전 팁") >= 0);
        // A post from another board must not leak into the media list.
        assertEquals(-1, rowWith(list, "오늘 첫 승 했어요"));
    }

    @Test
    public void cartoonGalleryListsOnlyDoodles() throws Exception {
        ListView list = listOf("카툰 갤러리", "오늘의 만화");
        assertEquals(-1, rowWith(list, "오늘 첫 승 했어요"));
    }

    @Test
    public void glossarySearchFindsAWordAndOpensIt() throws Exception {
        MainNaviActivity main = launch("롤 용어 사전").get();
        ListView list = shownList(main);
        waitFor(() -> rowWith(list, "딜교환") >= 0);
        ((EditText) main.findViewById(R.id.et_searchword)).setText("갱킹");
        main.findViewById(R.id.btn_search).performClick();
        waitFor(() -> rowWith(list, "갱킹") >= 0 && rowWith(list, "딜교환") < 0);
        assertEquals(1, rows(list).size());
        tapRow(list, 0);
        // The post screen fills its title after it starts, hence the wait before comparing.
        Freeboard_post post = follow(main);
        waitFor(() -> ((TextView) post.findViewById(R.id.text_title2)).getText().length() > 0);
        assertEquals("갱킹", ((TextView) post.findViewById(R.id.text_title2)).getText().toString());
    }
}
