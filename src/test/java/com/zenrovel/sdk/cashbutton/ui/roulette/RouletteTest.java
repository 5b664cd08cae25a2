/*
 * Opens the second of four roulettes from the hub's ticket button after wallet(0, 1). One spin
 * must show the result panel and leave a synced ticket quantity of 0. After the result is closed,
 * a second spin must raise a dialog and keep the result hidden. The looper is paused, so the
 * spin's animation and the sync advance only inside settle.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RouletteTest {

    /** The hub's ticket button lists the roulettes; a spin spends its ticket, and with none left the next spin is refused. */
    @Test
    public void spinSpendsATicketAndNoneLeftIsRefused() throws Exception {
        MainActivity hub = hub(0);
        wallet(0, 1);
        tap(hub, R.id.avt_cp_ma_ticket);
        Activity roulettes = next(hub);
        RecyclerView list = roulettes.findViewById(R.id.avt_cp_crwvl_innerList);
        assertEquals(4, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        Activity roulette = next(roulettes);

        tap(roulette, R.id.avt_cp_rva_ly_roulette_play);
        // Six seconds against the five-second turn leaves a margin before the result panel is
        // read.
        settle(6000); // the plate turns for five seconds
        View result = roulette.findViewById(R.id.avt_cp_rva_ly_roulette_result_container);
        assertEquals(View.VISIBLE, result.getVisibility());
        // The quantity is read only after this sync and a settle, so it reflects the spin.
        AppDataStore.Ticket.INSTANCE.synchronization(() -> null);
        settle(1000);
        assertEquals(0, AppDataStore.Ticket.INSTANCE.getQuantity());

        tap(roulette, R.id.avt_cp_rva_tv_roulette_result_close);
        tap(roulette, R.id.avt_cp_rva_ly_roulette_play);
        // With the quantity at 0, the second tap must show a dialog; if none had ever been shown,
        // getLatestDialog would return null and this line would throw.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, result.getVisibility());
    }
}
