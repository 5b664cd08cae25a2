/*
 * A single Robolectric test, run with the main looper paused, drives banking from the hub's
 * dashboard through the product list to the confirm screen, using RewardScreens helpers to tap,
 * wait and read dialogs. The steps depend on their order: the guest prompt comes first, and only
 * then do linked() and wallet() set the account state the later checks need.
 */
package com.zenrovel.sdk.cashbutton.ui.banking;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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
public class BankingTest {

    /**
     * The dashboard's banking shortcut asks a guest for a linked account; a linked user: amount, bank, account,
     * real-name check, transfer, and the balance goes down; an amount above the balance and an empty account number are refused first.
     */
    @Test
    public void transferLowersTheBalance() throws Exception {
        MainActivity hub = hub(0);
        // The second dashboard shortcut is the banking one; for a guest it only shows the
        // verify-account dialog.
        dashboard(hub, 2);
        assertEquals(hub.getString(R.string.zenrovel_string_verify_account_action_banking),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.avt_cp_cmdl_tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        linked();
        // 500 cash is less than the first product's price, so the first transfer attempt below is
        // refused with the lack-of-cash popup.
        wallet(500, 0);
        dashboard(hub, 2);
        Activity products = next(hub);
        // The first row of the product list is chosen; its price is what the balance later drops
        // by.
        row(products.findViewById(R.id.avt_cp_crwvl_innerList), 0).performClick();
        Activity confirm = next(products);
        tap(confirm, R.id.avt_cp_bca_button_transfer);
        Dialog lackOfCash = ShadowDialog.getLatestDialog();
        // Only the presence of the transfer view is checked, which marks the dialog as the
        // lack-of-cash popup.
        assertEquals(true, lackOfCash.findViewById(R.id.avt_cp_cpbd_tv_popup_transfer) != null);
        lackOfCash.dismiss();

        // 5000 cash covers the product, so the next refusal can only come from the empty account
        // number.
        wallet(5000, 0);
        tap(confirm, R.id.avt_cp_bca_ly_input_bank);
        // Picks the first bank in the list that the bank input opened.
        row(confirm.findViewById(R.id.avt_cp_crwvl_innerList), 0).performClick();
        tap(confirm, R.id.avt_cp_bca_button_transfer);
        assertEquals(confirm.getString(R.string.zenrovel_string_banking_transfer_account_is_not_empty),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.avt_cp_cmdl_tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        tap(confirm, R.id.avt_cp_bca_ly_input_account);
        ((EditText) confirm.findViewById(R.id.avt_cp_bca_et_account_number)).setText("1234567890");
        tap(confirm, R.id.avt_cp_bca_button_next);
        tap(confirm, R.id.avt_cp_bca_button_transfer);
        tapDialog(R.id.avt_cp_cpbd_tv_popup_transfer);
        // 5000 minus the product's price leaves 4000, so the first product costs 1000.
        assertEquals(4000, AppDataStore.Cash.INSTANCE.getBalance());
        // The completion screen is the next activity started by the confirm screen.
        assertEquals(BankingCompleteActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }
}
