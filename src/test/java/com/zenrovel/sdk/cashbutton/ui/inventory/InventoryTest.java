/*
 * A Robolectric test with a paused looper that buys a voucher directly through
 * ApiItemPick.postPick, with both callbacks empty. It then opens the voucher from the hub's
 * inventory tab, reveals the barcode, and marks the voucher used.
 */
package com.zenrovel.sdk.cashbutton.ui.inventory;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick;
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure;
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback;
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiItemPick;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InventoryTest {

    /** A bought voucher shows its barcode and PIN once revealed, and marked used it moves under the used section. */
    @Test
    public void voucherRevealedAndMarkedUsed() throws Exception {
        signIn();
        linked();
        // The pick is made with 1500 cash in the wallet of a linked, signed-in account.
        wallet(1500, 0);
        // The result is not read here; settle gives the request time, and the inventory list is
        // what shows the purchase.
        ApiItemPick.INSTANCE.postPick("by-snack", new IEnvelopeCallback<ResPick>() {
            public void onSuccess(ResPick success) { }
            public void onFailure(EnvelopeFailure failure) { }
        });
        settle(1000);
        MainActivity hub = hub(R.id.avt_cp_cbml_ly_tab_menu_inventory);
        RecyclerView list = hub.findViewById(R.id.avt_cp_crwvl_innerList);
        row(list, 0).performClick();
        Activity voucher = next(hub);

        // Tapping the cover reveals the PIN and the barcode image.
        tap(voucher, R.id.avt_cp_iva_tv_barcode_cover);
        String pin = ((TextView) voucher.findViewById(R.id.avt_cp_iva_tv_barcode_pin_number)).getText().toString();
        // The PIN is shown as four groups of three digits separated by three spaces; the PIN
        // itself serves as the failure message.
        assertTrue(pin, pin.matches("\\d{3}   \\d{3}   \\d{3}   \\d{3}"));
        assertNotNull(((ImageView) voucher.findViewById(R.id.avt_cp_iva_iv_barcode_open)).getDrawable());

        tap(voucher, R.id.avt_cp_iva_button_confirm);
        // The confirm dialog's positive button marks the voucher used and finishes the screen.
        tapDialog(R.id.avt_cp_cmdl_button_positive);
        assertTrue(voucher.isFinishing());
        // The tab is tapped again so that its list is read afresh.
        tap(hub, R.id.avt_cp_cbml_ly_tab_menu_inventory);
        list = hub.findViewById(R.id.avt_cp_crwvl_innerList);
        assertEquals(2, list.getAdapter().getItemCount()); // the used section and the voucher
    }
}
