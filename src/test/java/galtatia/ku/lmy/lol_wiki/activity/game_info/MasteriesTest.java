/*
 * Opens a mastery tree from the item builder and checks that clicks on mastery slots update the
 * tree's own counters. The same clicks also go into Builder_new_builder's static offence_lv array,
 * which the builder's stat text then reads.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.WikiScreens;
import galtatia.ku.lmy.lol_wiki.activity.champion.builder.Builder_new_builder;
import galtatia.ku.lmy.lol_wiki.activity.champion.builder.Builder_new_builderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A mastery tree opened from the builder puts its points into the build. */
@RunWith(RobolectricTestRunner.class)
public class MasteriesTest {

    @Test
    public void pointsGoBackIntoTheBuilder() throws Exception {
        Activity builder = Builder_new_builderTest.builder();
        builder.findViewById(R.id.btn_mastery).performClick();
        // The mastery button raises a dialog whose neutral button leads to a list dialog; its
        // first item starts the tree activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        WikiScreens.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity tree = WikiScreens.next(builder);

        tree.findViewById(R.id.first_Mastery_11).performClick();
        tree.findViewById(R.id.first_Mastery_11).performClick();
        assertEquals(" 2/5 ", ((TextView) tree.findViewById(R.id.first_tv_11)).getText().toString());
        assertEquals(2, Builder_new_builder.offence_lv[0]);
        Builder_new_builder.update_stat_txt();
        assertEquals(true, ((TextView) builder.findViewById(R.id.builder_detail_13)).getText().toString().contains("(+0.010)"));

        // the third row, like the first, shares 5 points between its two slots
        for (int i = 0; i < 3; i++) tree.findViewById(R.id.first_Mastery_11).performClick();
        // Slot 11 has had five clicks by now, and one click goes into slot 21 before the third
        // row.
        tree.findViewById(R.id.first_Mastery_21).performClick();
        for (int i = 0; i < 5; i++) tree.findViewById(R.id.first_Mastery_31).performClick();
        tree.findViewById(R.id.first_Mastery_32).performClick();
        // Five clicks on slot 31 and one on slot 32 end at 4 and 1, so the pair's total stays at
        // 5.
        assertEquals(" 4/5 ", ((TextView) tree.findViewById(R.id.first_tv_31)).getText().toString());
        assertEquals(" 1/5 ", ((TextView) tree.findViewById(R.id.first_tv_32)).getText().toString());
    }
}
