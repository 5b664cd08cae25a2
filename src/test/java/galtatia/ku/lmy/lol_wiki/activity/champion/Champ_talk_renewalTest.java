/*
 * Walks from the champion list through one champion's page and the illustration screens, each
 * started activity built by WikiScreens.next from the intent its parent queued. It checks that
 * favouriting from the page leaves the list one row after the list's favourite toggle. It also
 * checks that the Q&A button passes hero id 102 and that the chosen skin opens a URL.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.WikiScreens;
import galtatia.ku.lmy.lol_wiki.fragment.ChampionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The champion page from the list: favourite, its Q&A board, and the illustrations down to a skin's picture. */
@RunWith(RobolectricTestRunner.class)
public class Champ_talk_renewalTest {

    @Test
    public void pageKeepsFavouriteAndShowsIllustrations() throws Exception {
        FragmentActivity main = WikiScreens.open(ChampionListFragment.class);
        ListView list = main.findViewById(R.id.champ_listview);
        // Builds row 1 afresh through the adapter and clicks that view, not the ListView's item
        // click.
        list.getAdapter().getView(1, null, list).performClick();
        Activity page = WikiScreens.next(main);

        page.findViewById(R.id.champ_talk_favorite).performClick();
        main.findViewById(R.id.toggle_favorite).performClick();
        assertEquals(1, list.getCount());

        page.findViewById(R.id.btn_champ_qna).performClick();
        // getNextStartedActivity takes this intent off the page's queue, so the later
        // WikiScreens.next(page) reads the illustration screen's intent.
        assertEquals("102", shadowOf(page).getNextStartedActivity().getStringExtra("heroId"));

        page.findViewById(R.id.btn_champ_illust).performClick();
        Activity choice = WikiScreens.next(page);
        choice.findViewById(R.id.full_screen).performClick();
        Activity skins = WikiScreens.next(choice);
        ListView skinList = skins.findViewById(R.id.illust_skin_list);
        assertTrue(skinList.getCount() > 3);
        // Position and id 2 with no row view; the URL asserted below ends in _2.
        skinList.performItemClick(null, 2, 2);
        Activity popup = WikiScreens.next(skins);
        popup.findViewById(R.id.full_screen).performClick();
        Intent view = shadowOf(popup).getNextStartedActivity();
        assertEquals(Champ_illust_page.ILLUST_URL + "full/Galio_2.jpg", view.getDataString());
    }
}
