/*
 * One Robolectric test with a paused looper: it gives the user 7 coins through CbStandIn, turns
 * them into cash with AppDataStore.Coin.requestSaveCoin, then opens the history from the balance
 * header and reads today's total and the list.
 */
package com.zenrovel.sdk.cashbutton.ui.history;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.CbStandIn;
import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CashHistoryTest {

    /** The balance in a tab's header opens the cash history: the cash button's total of today and each change of cash. */
    @Test
    public void historyShowsTheButtonsCash() throws Exception {
        MainActivity hub = hub(0);
        // JSONObject builds the same body the other tests write by hand: the current user ID and a
        // coin count of 7.
        CbStandIn.control("coin", new JSONObject().put("userID", PrefRepository.Account.INSTANCE.getUserID()).put("coin", 7).toString());
        AppDataStore.Coin.INSTANCE.requestSaveCoin(hub, cash -> null);
        // settle lets the save request finish on the paused looper before the balance header is
        // tapped.
        settle(1000);
        tap(hub, R.id.avt_cp_chbl_ly_balance);
        Activity history = next(hub);
        // Today's amount equals the 7 coins saved above.
        assertEquals("7", ((TextView) history.findViewById(R.id.avt_cp_chla_tv_today_amount)).getText().toString());
        // A single row, for the one change of cash made by that save.
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.avt_cp_crwvl_innerList)).getAdapter().getItemCount());
    }
}
