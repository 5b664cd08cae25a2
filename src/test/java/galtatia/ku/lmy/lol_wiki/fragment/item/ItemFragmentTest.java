/*
 * One Robolectric test of ItemFragment. A grid of 16 items is filtered by the search box, and a
 * tapped cell opens a dialog with the item's name and price and a row of its parts. Tapping a part
 * opens that part's dialog. The filter's result is read from the static nowGameItemList, and
 * dialogs through ShadowDialog's latest one.
 */
package galtatia.ku.lmy.lol_wiki.fragment.item;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.WikiScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The item grid from the item JSON asset, its search, and an item's popup with its parts. */
@RunWith(RobolectricTestRunner.class)
public class ItemFragmentTest {

    @Test
    public void gridSearchesAndPopupWalksToParts() throws Exception {
        FragmentActivity main = WikiScreens.open(ItemFragment.class);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(16, grid.getAdapter().getItemCount());

        ((EditText) main.findViewById(R.id.et_item_search)).setText("쿨");
        // The count checked is the static filtered list, not the adapter.
        assertEquals(1, ItemFragment.nowGameItemList.size());
        ((EditText) main.findViewById(R.id.et_item_search)).setText("대검");
        // The view is found again and the looper idled so the filtered cells are laid out.
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder.
        grid = main.findViewById(R.id.recycler_view);
        WikiScreens.idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The name is shown as "name (priceG)".
        assertEquals("거인의 대검 (3100G)", ((TextView) popup.findViewById(R.id.tv_item_name)).getText().toString());
        ViewGroup from = popup.findViewById(R.id.item_from_layout);
        assertEquals(2, from.getChildCount());
        // A part's tap opens a new dialog, which becomes the latest one read below.
        from.getChildAt(0).performClick();
        assertEquals("단검 (350G)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_name)).getText().toString());
    }
}
