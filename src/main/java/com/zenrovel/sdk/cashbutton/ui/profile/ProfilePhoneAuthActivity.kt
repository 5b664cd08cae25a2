/*
 * Collects a phone number for a profile update and asks the server to send a verification code to
 * it. The activity is its own text watcher, editor-action listener and click listener, and
 * onCreate wires all three. Each text change re-checks the length gate on the next button, and
 * both the button and the keyboard's Done action lead to requestVerifyCode. That method either
 * rejects the number already stored on the account, or shows the loading dialog, posts a
 * PROFILE_UPDATE verification request and, on success, opens ProfilePhoneAuthCodeActivity with the
 * number and the returned verification ID.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PhoneNumberParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class ProfilePhoneAuthActivity : AppBaseActivity(), TextWatcher,
    TextView.OnEditorActionListener, View.OnClickListener {

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfilePhoneAuthActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that an instance already in the task is reused and the
         * activities above it are cleared. The close flag is passed on to the start extension
         * together with the NONE transition value.
         */
        fun start(activity: Activity, close: Boolean = false) {
            Intent(activity, ProfilePhoneAuthActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.also {
                activity.start(it, ActivityTransitionType.NONE.value, close)
            }
        }
    }

    @SuppressLint("AutofillHints")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.avtcb_ly_profile_phone_auth_activity)

        findViewById<HeaderSmallView>(R.id.avt_cp_ppaa_header).actionBack { finish() }

        with(findViewById<Button>(R.id.avt_cp_ppaa_button_next)) {
            // The button starts disabled, and onTextChanged is the only place that enables it, so
            // no request can be made before valid input.
            isEnabled = false
            setOnClickListener(this@ProfilePhoneAuthActivity)
        }

        with(findViewById<EditText>(R.id.avt_cp_ppaa_ed_phone_number)) {
            // Both listeners are this activity, so text edits and the Done key come back into
            // onTextChanged and onEditorAction.
            setOnEditorActionListener(this@ProfilePhoneAuthActivity)
            addTextChangedListener(this@ProfilePhoneAuthActivity)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val input = s.toString()
        // the next button is enabled only when the trimmed input has 11 characters
        if (input.trim { it <= ' ' }.length == 11) {
            // For example, "01012345678 " trims to 11 characters and enables the button. A
            // 10-character entry disables it and gives the underline the other color.
            findViewById<Button>(R.id.avt_cp_ppaa_button_next).isEnabled = true
            findViewById<View>(R.id.avt_cp_ppaa_line_verify)
                .setBackgroundColor(Color.parseColor("#212121"))
        } else {
            findViewById<Button>(R.id.avt_cp_ppaa_button_next).isEnabled = false
            findViewById<View>(R.id.avt_cp_ppaa_line_verify)
                .setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The Done key only clicks the button when it is enabled, so the keyboard path obeys the
        // same 11-character gate. Returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (findViewById<Button>(R.id.avt_cp_ppaa_button_next).isEnabled) {
                findViewById<Button>(R.id.avt_cp_ppaa_button_next).performClick()
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        // Only the next button is registered with this listener, so any other id is ignored.
        when (v?.id) {
            R.id.avt_cp_ppaa_button_next -> {
                requestVerifyCode()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun requestVerifyCode() {
        val phoneNumber =
            findViewById<EditText>(R.id.avt_cp_ppaa_ed_phone_number).text.toString()
        // The number matches the one already on the account, so the confirm dialog clears the
        // field. The empty text fires onTextChanged, which disables the button again.
        if (phoneNumber == PrefRepository.Account.phoneNumber) {
            MessageDialogHelper.confirm(
                this, R.string.zenrovel_string_this_cell_phone_number_is_already_in_use
            ) {
                findViewById<EditText>(R.id.avt_cp_ppaa_ed_phone_number).setText("")
                findViewById<EditText>(R.id.avt_cp_ppaa_ed_phone_number).requestFocus()
            }.show()
        } else {
            // The loading dialog is shown before the asynchronous call, and each callback
            // dismisses it first.
            loadingDialog.show()
            ApiVerification.postVerification(
                VerificationPurposeType.PROFILE_UPDATE,
                phoneNumber,
                object : IEnvelopeCallback<ResVerificationCode> {
                    override fun onSuccess(success: ResVerificationCode) {
                        loadingDialog.dismiss()
                        // The entered number and the server's verificationID travel to the
                        // code-entry screen in a PhoneNumberParcel.
                        ProfilePhoneAuthCodeActivity.start(
                            this@ProfilePhoneAuthActivity, PhoneNumberParcel(
                                phoneNumber, success.verificationID
                            ), true
                        )
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        loadingDialog.dismiss()
                        // The failure is shown in a dialog, and its callback puts focus back in
                        // the phone field so the user can correct the number.
                        failure.showDialog(this@ProfilePhoneAuthActivity) {
                            findViewById<EditText>(R.id.avt_cp_ppaa_ed_phone_number).requestFocus()
                        }
                    }
                }
            )
        }
    }
}
