/*
 * Drives the champion item-build screen through its own UI, opened from the first champion's page,
 * and checks the gold total, stat lines, skill text and saved builds it shows. The static
 * builder() helper is the shared entry point, which the mastery test also reuses. Each test then
 * works through buttons, child activities or the static fields and methods of Builder_new_builder.
 * Saving writes under external storage, so the save-and-load test first reports storage as
 * mounted.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.WikiScreens;
import galtatia.ku.lmy.lol_wiki.fragment.ChampionListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The item-build simulator from the champion page: items, stats, saved builds. */
@RunWith(RobolectricTestRunner.class)
public class Builder_new_builderTest {

    /** The builder of the list's first champion, opened from its page. */
    public static Activity builder() throws Exception {
        // The path is launcher list, champion page, then builder; each WikiScreens.next takes the
        // activity the previous step started, so the clicks must come in this order.
        FragmentActivity main = WikiScreens.open(ChampionListFragment.class);
        ListView list = main.findViewById(R.id.champ_listview);
        // Row 0 is built through the adapter and clicked as a view, so the row's own click
        // listener handles it rather than the ListView's item listener.
        list.getAdapter().getView(0, null, list).performClick();
        Activity page = WikiScreens.next(main);
        page.findViewById(R.id.btn_champ_builder).performClick();
        return WikiScreens.next(page);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedItemFillsSlotAndStats() throws Exception {
        Activity builder = builder();
        assertEquals("가렌", text(builder, R.id.textView2));
        builder.findViewById(R.id.builder_item_1_btn).performClick();
        Activity selector = WikiScreens.next(builder);
        GridView grid = selector.findViewById(R.id.grid_item_list);
        // Picking grid position 0 raises a confirm dialog, and only its positive button commits
        // the item; idle lets queued work run before the selector is checked as finishing.
        grid.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WikiScreens.idle();
        assertTrue(selector.isFinishing());
        assertEquals(0, Builder_new_builder.item_id_list[0]);
        assertEquals("350", text(builder, R.id.btn_total_gold));
        assertTrue(text(builder, R.id.builder_detail_5).contains("(+10.0)"));
        ViewGroup skillQ = (ViewGroup) ((ViewGroup) builder.findViewById(R.id.skill_layout)).getChildAt(1);
        assertTrue(((TextView) skillQ.getChildAt(2)).getText().toString().contains("40.0/70.0/100.0 (+42.0/42.0/42.0)"));
    }

    @Test
    public void statsSumTheChosenItems() throws Exception {
        Activity builder = builder();
        Builder_new_builder.setItemSettings(new int[]{0, 3, 5, 11, -1, -1, -1});
        Builder_new_builder.item_stat_calc();
        Builder_new_builder.update_stat_txt();
        assertEquals("4150", text(builder, R.id.btn_total_gold));
        assertTrue(text(builder, R.id.builder_detail_1).contains("(+550.0)"));
        assertTrue(text(builder, R.id.builder_detail_11).contains("(+15.0)"));
    }

    @Test
    public void savedBuildLoadsBackWithItsRunes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity builder = builder();
        // One rune per colour list in red, yellow, blue, purple order, so each list can be checked
        // on its own after reloading.
        Builder_new_builder.setRuneSettings(new ArrayList<>(Arrays.asList("3", "20", "50", "70")));
        builder.findViewById(R.id.btn_save).performClick();
        Activity save = WikiScreens.next(builder);
        ((EditText) save.findViewById(R.id.et_filename)).setText("runes");
        save.findViewById(R.id.btn_save).performClick();

        // Clearing empties the rune lists, so the values seen after loading can only come from the
        // saved file.
        builder.findViewById(R.id.btn_clear).performClick();
        assertTrue(Builder_new_builder.yellow_arList.isEmpty());
        builder.findViewById(R.id.btn_load).performClick();
        Activity load = WikiScreens.next(builder);
        ListView files = load.findViewById(R.id.Find_ListView);
        files.getAdapter().getView(0, null, files).performClick();
        assertEquals(Arrays.asList("3"), Builder_new_builder.red_arList);
        assertEquals(Arrays.asList("20"), Builder_new_builder.yellow_arList);
        assertEquals(Arrays.asList("50"), Builder_new_builder.blue_arList);
        assertEquals(Arrays.asList("70"), Builder_new_builder.purple_arList);
    }

    @Test
    public void tooLongBuildNameIsRefused() throws Exception {
        Activity builder = builder();
        builder.findViewById(R.id.btn_save).performClick();
        Activity save = WikiScreens.next(builder);
        ((EditText) save.findViewById(R.id.et_filename)).setText("abcdefghijk");
        save.findViewById(R.id.btn_save).performClick();
        assertEquals("파일명이 너무 깁니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(save.getExternalCacheDir(), "lolwiki/abcdefghijk.txt").exists());
    }
}
