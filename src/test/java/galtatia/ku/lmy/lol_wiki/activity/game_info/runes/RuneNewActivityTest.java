/*
 * Opens the rune screen and waits for the three rune trees read from the JSON asset. It then picks
 * the second tree and checks that tapping a rune in its first slot row shows a dialog with that
 * rune's name and description.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.runes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.BoardTesting;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.WikiScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rune trees from the rune JSON asset; a rune opens its description. */
@RunWith(RobolectricTestRunner.class)
public class RuneNewActivityTest {

    @Test
    public void treeShowsSlotsAndRuneDescription() throws Exception {
        Activity runes = WikiScreens.open(RuneNewActivity.class);
        LinearLayout trees = runes.findViewById(R.id.linearlayout);
        // The trees are added after the activity opens, so the count is read only once at least
        // one child exists.
        BoardTesting.waitFor(() -> trees.getChildCount() > 0);
        assertEquals(3, trees.getChildCount());

        trees.getChildAt(1).performClick();
        ViewGroup slots = (ViewGroup) ((ViewGroup) runes.findViewById(R.id.slots_layout)).getChildAt(0);
        // Child 0 of slots_layout is the first slot row, with four children; child 1 of that row
        // is the rune that gets tapped.
        assertEquals(4, slots.getChildCount());
        ((ViewGroup) slots.getChildAt(0)).getChildAt(1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("마법 계열 1-2", ((TextView) popup.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("마법 계열 슬롯 1의 룬: 주문력이(가) 4 증가합니다.",
                ((TextView) popup.findViewById(R.id.tv_item_description)).getText().toString());
    }
}
