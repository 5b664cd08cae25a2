/*
 * Walks a linked user through the profile screen reached from the More tab. The recovery code must
 * equal the stored provider user ID. A new nickname and a birth year are entered and polled for in
 * the stored account, after which the age row reads as a generation. Withdrawal must leave a
 * different, non-empty user ID of guest type. signIn and linked run first, so the hub shows the
 * linked user's profile entry, and stored values are checked with await instead of being read
 * right after the tap.
 */
package com.zenrovel.sdk.cashbutton.ui.profile;

import static com.zenrovel.sdk.cashbutton.RewardScreens.hub;
import static com.zenrovel.sdk.cashbutton.RewardScreens.linked;
import static com.zenrovel.sdk.cashbutton.RewardScreens.next;
import static com.zenrovel.sdk.cashbutton.RewardScreens.signIn;
import static com.zenrovel.sdk.cashbutton.RewardScreens.tap;
import static com.zenrovel.sdk.cashbutton.RewardScreens.tapDialog;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.CbStandIn;
import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /** A linked user opens the profile from the More tab, sees the recovery code, changes the nickname and the birth year (shown as an age); a withdrawal signs in a new guest. */
    @Test
    public void aLinkedUserChangesTheNicknameAndWithdraws() throws Exception {
        signIn();
        linked();
        // Kept so the withdrawal check can require a user ID different from this one.
        String userID = PrefRepository.Account.INSTANCE.getUserID();
        MainActivity hub = hub(R.id.avt_cp_cbml_ly_tab_menu_more);
        tap(hub, R.id.avt_cp_mmf_tv_linked_my_profile);
        Activity profile = next(hub);
        assertEquals(PrefRepository.Account.INSTANCE.getProviderUserID(),
            ((TextView) profile.findViewById(R.id.avt_cp_pa_tv_recovery_code)).getText().toString());

        tap(profile, R.id.avt_cp_pa_tv_nickname);
        Activity editor = next(profile);
        // The nanoTime suffix gives a nickname such as "n4821", so the await waits for this run's
        // value instead of matching one already stored.
        String nickname = "n" + System.nanoTime() % 100000;
        ((EditText) editor.findViewById(R.id.avt_cp_pna_et_nickname)).setText(nickname);
        tap(editor, R.id.avt_cp_pna_button_next);
        CbStandIn.await(() -> nickname.equals(PrefRepository.Account.INSTANCE.getNickname()));

        tap(profile, R.id.avt_cp_pa_tv_age);
        Activity age = next(profile);
        // For a current year Y the birth year is Y − 24, and the age row must then show
        // "generation age 20".
        String birthYear = String.valueOf(java.time.Year.now().getValue() - 24); // 25 this year: the twenties
        ((EditText) age.findViewById(R.id.avt_cp_paa_et_age)).setText(birthYear);
        tap(age, R.id.avt_cp_paa_button_next);
        CbStandIn.await(() -> birthYear.equals(PrefRepository.Account.INSTANCE.getBirthYear()));
        // The profile is opened again from the hub, so the age row is read from a new screen after
        // the birth year has been stored.
        tap(hub, R.id.avt_cp_mmf_tv_linked_my_profile);
        profile = next(hub);
        assertEquals("generation age 20", ((TextView) profile.findViewById(R.id.avt_cp_pa_tv_age)).getText().toString());

        tap(profile, R.id.avt_cp_pa_tv_account_withdraw);
        tapDialog(R.id.avt_cp_cmdl_button_positive);
        // An empty ID would also differ from userID, so the non-empty check keeps a cleared ID
        // from passing as the new guest's.
        CbStandIn.await(() -> !PrefRepository.Account.INSTANCE.getUserID().isEmpty() && !userID.equals(PrefRepository.Account.INSTANCE.getUserID()));
        assertEquals(UserProviderType.GUEST, PrefRepository.Account.INSTANCE.getProviderType());
    }
}
