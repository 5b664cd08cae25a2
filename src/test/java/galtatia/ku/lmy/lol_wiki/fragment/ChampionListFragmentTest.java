/*
 * Robolectric tests that open the champion list fragment through WikiScreens.open and drive its
 * views directly: lane toggles, sort buttons, the search box and a row tap. The list starts with
 * 16 champions. Each check reads the adapter's items back as ChampData, so it sees the filtered
 * and sorted order the user would see. No looper idling is done between a click or setText and the
 * assertion, so these changes must show in the adapter at once.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.WikiScreens;
import galtatia.ku.lmy.lol_wiki.activity.champion.Champ_talk_renewal;
import galtatia.ku.lmy.lol_wiki.models.ChampData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The champion list from the local DB, its lane filter, price and name sort, and a tap to the champion page. */
@RunWith(RobolectricTestRunner.class)
public class ChampionListFragmentTest {

    /**
     * Gathers c_name_kor of every adapter item in adapter order. Each item is cast to ChampData,
     * so an adapter holding any other type fails here with ClassCastException.
     */
    static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((ChampData) adapter.getItem(i)).c_name_kor);
        return names;
    }

    @Test
    public void listFiltersSortsAndOpensChampionPage() throws Exception {
        FragmentActivity activity = WikiScreens.open(ChampionListFragment.class);
        ListView list = activity.findViewById(R.id.champ_listview);
        assertEquals(16, list.getCount());

        activity.findViewById(R.id.toggle_top).performClick();
        assertEquals(Arrays.asList("가렌", "나르", "누누와 윌럼프", "드레이븐"), names(list));
        // Returning to all lanes first means the price sort runs over all 16 rows, so index 15 is
        // the last of the full list.
        activity.findViewById(R.id.toggle_all).performClick();
        activity.findViewById(R.id.btn_align_price).performClick();
        // The most expensive champion, 975, must come first and the cheapest, 450, last, so the
        // price sort is descending.
        assertEquals(975, ((ChampData) list.getAdapter().getItem(0)).rp_point);
        assertEquals(450, ((ChampData) list.getAdapter().getItem(15)).rp_point);
        // After two presses of the name sort, the tap below expects 가렌 in row 0.
        activity.findViewById(R.id.btn_align_name).performClick();
        activity.findViewById(R.id.btn_align_name).performClick();

        // getView builds row 0 without a layout pass, and clicking it fires the row's own
        // listener; the started Intent is only recorded by the shadow, not launched.
        list.getAdapter().getView(0, null, list).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Champ_talk_renewal.class.getName(), page.getComponent().getClassName());
        assertEquals("가렌", page.getStringExtra("name_kor"));
        assertEquals("1", page.getStringExtra("lolwiki_ID"));
    }

    @Test
    public void initialConsonantsFindSyllables() throws Exception {
        FragmentActivity activity = WikiScreens.open(ChampionListFragment.class);
        EditText search = activity.findViewById(R.id.champ_talk_search_);
        ListView list = activity.findViewById(R.id.champ_listview);
        // Initial consonants match whole syllables: "ㄷㄹ" matches 다리우스 (다, 리) and 드레이븐 (드, 레). "나ㅅ"
        // mixes a full syllable with a consonant and matches only 나서스.
        search.setText("ㄷㄹ");
        assertEquals(Arrays.asList("다리우스", "드레이븐"), names(list));
        search.setText("나ㅅ");
        assertEquals(Arrays.asList("나서스"), names(list));
    }
}
