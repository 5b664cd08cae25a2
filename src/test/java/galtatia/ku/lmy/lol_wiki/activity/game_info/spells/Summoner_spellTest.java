/*
 * Opens the summoner spell list and checks that it has 13 rows and that row 1 shows its name and a
 * line joining cooldown and required level.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.spells;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.WikiScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The summoner spell list from const_Summoner_db. */
@RunWith(RobolectricTestRunner.class)
public class Summoner_spellTest {

    @Test
    public void listsEverySpell() throws Exception {
        FragmentActivity main = WikiScreens.open(Summoner_spell.class);
        ListView list = main.findViewById(R.id.new_spell_list);
        assertEquals(13, list.getCount());
        // The row is built through the adapter, so its text can be read without the ListView
        // laying it out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("순간이동", ((TextView) row.findViewById(R.id.new_spell_txt)).getText().toString());
        assertEquals("재사용 대기시간: 360  필요레벨: 6", ((TextView) row.findViewById(R.id.new_spell_cooltime)).getText().toString());
    }
}
