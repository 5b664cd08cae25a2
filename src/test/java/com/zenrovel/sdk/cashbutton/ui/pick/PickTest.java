package com.zenrovel.sdk.cashbutton.ui.pick;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * A paused looper means the purchase and the draw animation advance only through settle().
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h720dp") // a phone's height: the hub's banners and shortcuts leave the tab its list
public class PickTest {

    /** A guest's purchase asks for a linked account; once linked it takes the cash and the item is in the inventory; a draw spins to its result. */
    @Test
    public void purchaseNeedsALinkedAccountAndFillsTheInventory() throws Exception {
        MainActivity hub = hub(R.id.avt_cp_cbml_ly_tab_menu_pick);
        // The balance starts at 2000, so each later balance is 2000 minus the prices paid.
        wallet(2000, 0);
        RecyclerView list = hub.findViewById(R.id.avt_cp_crwvl_innerList);
        // Row 4 is bought outright and row 1, below, is a draw. Changing the served list shifts
        // these positions.
        row(list, 4).findViewById(R.id.avt_cp_lrpcl_wrap_content).performClick();
        Activity item = next(hub);

        tap(item, R.id.avt_cp_pva_button_pick);
        tapDialog(R.id.avt_cp_cmdl_button_positive);
        // A guest is sent to account registration, and nothing is charged.
        assertEquals(AccountRegisterActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2000, AppDataStore.Cash.INSTANCE.getBalance());

        linked();
        tap(item, R.id.avt_cp_pva_button_pick);
        settle(1500);
        // The purchase costs 1500: 2000 - 1500 = 500.
        assertEquals(500, AppDataStore.Cash.INSTANCE.getBalance());
        assertEquals(View.VISIBLE, item.findViewById(R.id.avt_cp_pva_ly_win).getVisibility());
        tap(item, R.id.avt_cp_pva_button_inventory);
        RecyclerView inventory = next(item).findViewById(R.id.avt_cp_crwvl_innerList);
        assertEquals(1, inventory.getAdapter().getItemCount());

        // a draw spins the strip to its result, won or lost
        row(list, 1).findViewById(R.id.avt_cp_lrpcl_wrap_content).performClick();
        Activity draw = next(hub);
        tap(draw, R.id.avt_cp_pva_button_pick);
        settle(3000);
        // The draw costs 100: 500 - 100 = 400, won or lost.
        assertEquals(400, AppDataStore.Cash.INSTANCE.getBalance());
        // The draw's outcome varies, so either result panel passes.
        assertTrue(draw.findViewById(R.id.avt_cp_pva_ly_win).isShown() || draw.findViewById(R.id.avt_cp_pva_ly_boom).isShown());
    }
}
