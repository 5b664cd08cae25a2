/*
 * Collects a phone number for verification and asks the server for a verification code. A text
 * watcher turns the Next button on only when the trimmed input is exactly 11 characters, and the
 * keyboard's Done action clicks that button when it is on. Clicking shows a loading dialog and
 * posts the number through ApiVerification. On success, the number and the returned verification
 * ID are stored on the host VerifyPhoneNumberActivity, which then moves to the code screen. On
 * failure, an error dialog is shown and focus returns to the field.
 */
package com.zenrovel.sdk.cashbutton.ui.account.verify

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class PhoneNumberInputFragment : AppBaseFragment(), TextWatcher, TextView.OnEditorActionListener {

    companion object {

        const val NAME = "PhoneNumberInputFragment"
        const val CODE = "00000"
        fun createInstance(): PhoneNumberInputFragment {
            return PhoneNumberInputFragment()
        }
    }

    private lateinit var parentActivity: VerifyPhoneNumberActivity
    private lateinit var loadingDialog: LoadingDialog
    /**
     * The cast assumes this fragment is only ever hosted by VerifyPhoneNumberActivity; any other
     * host throws ClassCastException here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = (lifecycleActivity as VerifyPhoneNumberActivity)
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_account_verify_phone_number_input_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field feeds both the editor-action handler and the text watcher, and Next starts
        // disabled until onTextChanged sees a valid length.
        requireView().findViewById<EditText>(R.id.avt_cp_avpnif_et_phone_number).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_avpnif_et_phone_number).addTextChangedListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_avpnif_button_next).isEnabled = false
        requireView().findViewById<Button>(R.id.avt_cp_avpnif_button_next).setOnClickListener {
            requestVerifyCode()
        }
        requireView().findViewById<ImageView>(R.id.avt_cp_avpnif_iv_action_close).setOnClickListener {
            parentActivity.closeActivity()
        }
    }

    /**
     * Returning false leaves the Done action to the keyboard's default handling as well, so the
     * click is added and nothing is consumed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (requireView().findViewById<Button>(R.id.avt_cp_avpnif_button_next).isEnabled) {
                requireView().findViewById<Button>(R.id.avt_cp_avpnif_button_next).performClick()
            }
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Trims characters at or below a space from both ends, as String.trim does, then enables Next
     * only at length 11. Example: "  01012345678 " gives st=2 and et=12, so checkText has 11
     * characters and the button is enabled. For empty or all-blank text, st ends past et and the
     * result is empty, so the button is disabled. The divider line gets one color when the length
     * is valid and another when it is not.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // trim leading and trailing whitespace before checking the length
        val chars = s.toString()
        var st = 0
        var et = chars.length - 1
        var startCheck = false
        while (st <= et) {
            val current = chars[if (!startCheck) st else et]
            if (!startCheck) {
                if (current <= ' ') st++ else startCheck = true
            } else {
                if (current <= ' ') et-- else break
            }
        }
        val checkText = chars.subSequence(st, et + 1).toString()
        if (checkText.length == 11) {
            requireView().findViewById<Button>(R.id.avt_cp_avpnif_button_next).isEnabled = true
            requireView().findViewById<View>(R.id.avt_cp_avpnif_line_verify).setBackgroundColor(Color.parseColor("#212121"))
        } else {
            requireView().findViewById<Button>(R.id.avt_cp_avpnif_button_next).isEnabled = false
            requireView().findViewById<View>(R.id.avt_cp_avpnif_line_verify).setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Sends the field's untrimmed text, and that same string is later stored on the activity.
     */
    private fun requestVerifyCode() {
        loadingDialog.show()
        val number = requireView().findViewById<EditText>(R.id.avt_cp_avpnif_et_phone_number).text.toString()
        ApiVerification.postVerification(VerificationPurposeType.DEFALUT, number, object : IEnvelopeCallback<ResVerificationCode> {
            override fun onSuccess(success: ResVerificationCode) {
                // The callback can arrive after the fragment has gone away, so all UI work is
                // skipped when isAvailable() is false. This also avoids requireView and dismiss
                // calls on a dead view.
                if (isAvailable().not()) return
                loadingDialog.dismiss()
                parentActivity.updatePhoneNumber(number)
                parentActivity.updateVerificationID(success.verificationID)
                // This order matters: the number and ID are saved on the activity before it
                // switches fragments, so the next screen can read them from the activity.
                parentActivity.movePhoneNumberCode(true)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable().not()) return
                loadingDialog.dismiss()
                failure.showDialog(parentActivity) {
                    requireView().findViewById<EditText>(R.id.avt_cp_avpnif_et_phone_number).requestFocus()
                }
            }

        })
    }

    /**
     * Dismiss runs in both onStop and onDestroy so the dialog never outlives the fragment, and any
     * exception it throws is only logged.
     */
    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
