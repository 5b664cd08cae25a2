/*
 * Robolectric tests that walk AccountRegisterActivity through its join steps by clicking buttons
 * and typing into fields, moving on only once the next step's view is shown. joinUpToTheCode
 * builds the activity, so it must run before tap or type, both of which read the activity field.
 * It gets the verification code from CbStandIn.control, using the activity's verification ID. One
 * test finishes every step and checks the linked account in PrefRepository; the other checks that
 * a wrong code and a blank nickname keep their steps.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.CbStandIn;
import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Joining with the code the stand-in sent links the account; a wrong code or an empty nickname is refused. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterActivityTest {
    /**
     * Set by joinUpToTheCode and null until then, so the helpers below must not run before it.
     */
    private AccountRegisterActivity activity;

    /** Taps the view and waits for the next step's view. */
    private void tap(int id, int next) throws Exception {
        activity.findViewById(id).performClick();
        // findViewById runs again on each poll because the next step's view may not exist yet; the
        // null check keeps isShown from throwing in the meantime.
        CbStandIn.await(() -> activity.findViewById(next) != null && activity.findViewById(next).isShown());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The join steps up to the code, and the code the stand-in sent to the phone. */
    private String joinUpToTheCode(String phone) throws Exception {
        activity = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        CbStandIn.awaitStartUp();
        tap(R.id.avt_cp_arf_button_join, R.id.avt_cp_ajpvf_et_phone_number);
        type(R.id.avt_cp_ajpvf_et_phone_number, phone);
        tap(R.id.avt_cp_ajpvf_button_next, R.id.avt_cp_ajpvcf_et_phone_verify_input);
        // The verification ID is read from the activity after the next button was tapped and is
        // sent in the control body; the code field of the JSON answer is returned.
        return new JSONObject(CbStandIn.control("verification", "{\"verificationID\":\"" + activity.getVerificationID() + "\"}")).getString("code");
    }

    @Test
    public void joinWithTheCodeFromTheStandInLinksTheAccount() throws Exception {
        String unique = String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1); // the stand-in keeps earlier runs' accounts
        // With a non-negative nanoTime, adding 100000000 gives nine digits and substring(1) keeps
        // eight, leading zeros included: 123456 becomes 100123456 and then 00123456. Prefixed with
        // 010, the phone number has eleven digits.
        type(R.id.avt_cp_ajpvcf_et_phone_verify_input, joinUpToTheCode("010" + unique));
        tap(R.id.avt_cp_ajpvcf_button_confirm, R.id.avt_cp_ajtf_cb_terms_check_all);
        // The check-all box is clicked without a wait because it sits on the step tap just waited
        // for.
        activity.findViewById(R.id.avt_cp_ajtf_cb_terms_check_all).performClick();
        tap(R.id.avt_cp_ajtf_button_next, R.id.avt_cp_ajnf_et_nickname);
        // The nickname is 's' plus the last six of the eight digits, so it changes with each run,
        // like the phone number.
        type(R.id.avt_cp_ajnf_et_nickname, "s" + unique.substring(2));
        tap(R.id.avt_cp_ajnf_button_next, R.id.avt_cp_ajgf_ly_gender_female);
        activity.findViewById(R.id.avt_cp_ajgf_ly_gender_female).performClick();
        tap(R.id.avt_cp_ajgf_button_next, R.id.avt_cp_ajaf_et_age);
        type(R.id.avt_cp_ajaf_et_age, "1995");
        tap(R.id.avt_cp_ajaf_button_next, R.id.avt_cp_ajef_et_email);
        // The email uses the same digits, so it also differs from run to run.
        type(R.id.avt_cp_ajef_et_email, unique + "@example.com");
        // The tap helper isn't used here because the wait after the last step is on the provider
        // type, not on a view.
        activity.findViewById(R.id.avt_cp_ajef_button_next).performClick();
        CbStandIn.await(() -> PrefRepository.Account.INSTANCE.getProviderType() == UserProviderType.RECOVERY); // the stand-in's profile after the link

        // The recovery code shown on the final step must be non-empty and equal to the provider
        // user ID saved for the account.
        String code = ((TextView) activity.findViewById(R.id.avt_cp_ajcf_tv_recovery_code)).getText().toString();
        assertFalse(code.isEmpty());
        assertEquals(code, PrefRepository.Account.INSTANCE.getProviderUserID());
    }

    @Test
    public void aWrongCodeOrAnEmptyNicknameIsRefused() throws Exception {
        String code = joinUpToTheCode("01099998888");
        // Whichever of 000000 and 111111 differs from the real code is typed, so the code is wrong
        // even when the sent code happens to be 000000.
        type(R.id.avt_cp_ajpvcf_et_phone_verify_input, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.avt_cp_ajpvcf_button_confirm).performClick();
        // The refusal is awaited as a showing dialog rather than a view change.
        CbStandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.findViewById(R.id.avt_cp_ajpvcf_button_confirm).isShown()); // still the code step

        // The real code then passes, so the remaining steps can reach the nickname.
        type(R.id.avt_cp_ajpvcf_et_phone_verify_input, code);
        tap(R.id.avt_cp_ajpvcf_button_confirm, R.id.avt_cp_ajtf_cb_terms_check_all);
        activity.findViewById(R.id.avt_cp_ajtf_cb_terms_check_all).performClick();
        tap(R.id.avt_cp_ajtf_button_next, R.id.avt_cp_ajnf_et_nickname);
        // A single space counts as empty: the next button is disabled, and clicking it anyway
        // shows a dialog while the nickname step stays.
        type(R.id.avt_cp_ajnf_et_nickname, " ");
        View next = activity.findViewById(R.id.avt_cp_ajnf_button_next);
        assertFalse(next.isEnabled());
        next.performClick(); // the pattern's message, no request
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(next.isShown());
    }
}
