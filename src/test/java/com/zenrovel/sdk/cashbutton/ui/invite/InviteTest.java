/*
 * A Robolectric test with a paused looper that opens the invite screen from the dashboard's third
 * shortcut. It checks the copy and share buttons against the code in PrefRepository, then enters
 * two codes on the input screen and reads the cash balance after each.
 */
package com.zenrovel.sdk.cashbutton.ui.invite;

import static com.zenrovel.sdk.cashbutton.RewardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zenrovel.sdk.cashbutton.CbStandIn;
import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InviteTest {

    /** The dashboard's invite shortcut copies and shares the own code; a friend's code pays, the own code is refused. */
    @Test
    public void friendsCodePaysAndOwnCodeIsRefused() throws Exception {
        MainActivity hub = hub(0);
        // linked() runs after hub(0) and before the shortcut, so the invite screen opens for a
        // linked account.
        linked();
        dashboard(hub, 3);
        Activity invite = next(hub);
        String own = PrefRepository.Account.INSTANCE.getInviteCode();
        tap(invite, R.id.avt_cp_ifma_button_copy_invite_code);
        assertEquals(own, ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        tap(invite, R.id.avt_cp_ifma_button_invite_friend);
        // The shared intent is read from the started intent's EXTRA_INTENT extra, where a chooser
        // intent carries it.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(own));

        tap(invite, R.id.avt_cp_ifma_button_input_code);
        Activity input = next(invite);
        // The own code goes first, then a friend's code taken from the control answer; in that
        // order the balance reads 0 after the refused code and 100 after the paying one.
        for (String code : new String[] {own, new org.json.JSONObject(CbStandIn.control("friend", "{}")).getString("inviteCode")}) {
            ((EditText) input.findViewById(R.id.avt_cp_iica_et_invite_code)).setText(code);
            tap(input, R.id.avt_cp_iica_input_code_confirm);
            // 2000 ms lets the code request answer before the balance is read.
            settle(2000);
            assertEquals(code.equals(own) ? 0 : 100, AppDataStore.Cash.INSTANCE.getBalance());
        }
    }
}
