package com.zenrovel.sdk.cashbutton.ui.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.RewardApi;
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C4: joining with the code the stand-in sent links the account; a wrong code or an empty nickname is refused. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterActivityTest {
    private AccountRegisterActivity activity;

    private void tap(int id) throws Exception {
        activity.findViewById(id).performClick();
        RewardApi.settle(15);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The join steps up to the code, with the code the stand-in sent to the phone. */
    private String joinUpToTheCode(String phone) throws Exception {
        activity = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        RewardApi.settle(20);
        tap(R.id.avt_cp_arf_button_join);
        type(R.id.avt_cp_ajpvf_et_phone_number, phone);
        tap(R.id.avt_cp_ajpvf_button_next);
        return new JSONObject(RewardApi.control("/_control/verification",
                "{\"verificationID\":\"" + activity.getVerificationID() + "\"}")).getString("code");
    }

    @Test
    public void joinWithTheCodeFromTheStandInLinksTheAccount() throws Exception {
        String unique = String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1); // the stand-in keeps earlier runs' accounts
        type(R.id.avt_cp_ajpvcf_et_phone_verify_input, joinUpToTheCode("010" + unique));
        tap(R.id.avt_cp_ajpvcf_button_confirm);
        tap(R.id.avt_cp_ajtf_cb_terms_check_all);
        tap(R.id.avt_cp_ajtf_button_next);
        type(R.id.avt_cp_ajnf_et_nickname, "s" + unique.substring(2));
        tap(R.id.avt_cp_ajnf_button_next);
        tap(R.id.avt_cp_ajgf_ly_gender_female);
        tap(R.id.avt_cp_ajgf_button_next);
        type(R.id.avt_cp_ajaf_et_age, "1995");
        tap(R.id.avt_cp_ajaf_button_next);
        type(R.id.avt_cp_ajef_et_email, unique + "@example.com");
        tap(R.id.avt_cp_ajef_button_next);

        String code = ((TextView) activity.findViewById(R.id.avt_cp_ajcf_tv_recovery_code)).getText().toString();
        assertFalse(code.isEmpty());
        assertEquals(code, PrefRepository.Account.INSTANCE.getProviderUserID());
        assertEquals(UserProviderType.RECOVERY, PrefRepository.Account.INSTANCE.getProviderType()); // as the stand-in's profile says
    }

    @Test
    public void aWrongCodeOrAnEmptyNicknameIsRefused() throws Exception {
        String code = joinUpToTheCode("01099998888");
        type(R.id.avt_cp_ajpvcf_et_phone_verify_input, code.equals("000000") ? "111111" : "000000");
        tap(R.id.avt_cp_ajpvcf_button_confirm);
        assertTrue(activity.findViewById(R.id.avt_cp_ajpvcf_button_confirm).isShown()); // still the code step

        type(R.id.avt_cp_ajpvcf_et_phone_verify_input, code);
        tap(R.id.avt_cp_ajpvcf_button_confirm);
        tap(R.id.avt_cp_ajtf_cb_terms_check_all);
        tap(R.id.avt_cp_ajtf_button_next);
        type(R.id.avt_cp_ajnf_et_nickname, "  ");
        assertFalse(((Button) activity.findViewById(R.id.avt_cp_ajnf_button_next)).isEnabled());
    }
}
