/*
 * Opens the cash ticket screen from the roulettes list and closes an interstitial if one shows. It
 * then taps the ticket piece ten times, closing the popup ad container first whenever it is
 * visible, and expects one ticket after a sync. The pauses matter because the looper is paused and
 * posted work runs only inside settle.
 */
package com.zenrovel.sdk.cashbutton.ui.ticket;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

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
public class TicketTest {

    /** The roulettes' cash ticket: after its ads, the ticket's ten pieces tapped together give a ticket. */
    @Test
    public void tenPiecesGiveATicket() throws Exception {
        MainActivity hub = hub(0);
        tap(hub, R.id.avt_cp_ma_ticket);
        Activity roulettes = next(hub);
        roulettes.findViewById(R.id.avt_cp_rla_button_cash_ticket_acquire).findViewById(R.id.avt_acquire_ly_content).performClick();
        settle(500);
        Activity ticket = next(roulettes);
        Dialog ad = ShadowDialog.getLatestDialog();
        // The ad dialog is optional: it is closed only when present and showing, so the test runs
        // with or without ad fill.
        if (ad != null && ad.isShowing()) ad.findViewById(android.R.id.closeButton).performClick();
        settle(1500);
        // One tap per piece. A visible popup is closed before each tap, since a popup may appear
        // again between pieces.
        for (int piece = 0; piece < 10; piece++) {
            if (ticket.findViewById(R.id.avt_cp_ctaa_ly_popup_ads_container).getVisibility() == View.VISIBLE) {
                tap(ticket, R.id.avt_cp_ctaa_iv_popup_ads_close);
            }
            tap(ticket, R.id.avt_cp_ctaa_iv_cash_ticket_piece);
        }
        // Syncing and settling before the read makes the quantity reflect the ten taps.
        AppDataStore.Ticket.INSTANCE.synchronization(() -> null);
        settle(1000);
        assertEquals(1, AppDataStore.Ticket.INSTANCE.getQuantity());
    }
}
