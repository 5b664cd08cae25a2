/*
 * Collects a phone number during account registration and requests a verification code for it. As
 * the user types, the text watcher strips leading and trailing whitespace and control characters,
 * enables the next button only when exactly 11 characters remain, and recolours the underline.
 * Pressing next, or the keyboard done action while next is enabled, shows the loading dialog and
 * posts the field text as entered. On success the number and verification ID are stored on the
 * host activity before moving to the code step; on failure an error dialog is shown. The loading
 * dialog is also dismissed on stop and destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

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
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class JoinPhoneVerifyFragment : AppBaseFragment(), TextWatcher, TextView.OnEditorActionListener {

    private lateinit var loadingDialog: LoadingDialog
    private lateinit var parentActivity: AccountRegisterActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast assumes the host is AccountRegisterActivity; any other host throws
        // ClassCastException here.
        parentActivity = lifecycleActivity as AccountRegisterActivity

        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_account_join_phone_verify_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.avt_cp_ajpvf_et_phone_number).setOnEditorActionListener(this@JoinPhoneVerifyFragment)
        requireView().findViewById<EditText>(R.id.avt_cp_ajpvf_et_phone_number).addTextChangedListener(this@JoinPhoneVerifyFragment)

        // Next starts disabled, so an empty field cannot submit until onTextChanged sees 11
        // trimmed characters.
        requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).isEnabled = false
        requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).setOnClickListener {
            requestVerifyCode()
        }

        requireView().findViewById<ImageView>(R.id.avt_cp_ajpvf_iv_action_back).setOnClickListener {
            parentActivity.moveLobby(false)
        }
    }

    /**
     * Returning false reports the action as not consumed, so the editor's default handling still
     * runs after the click.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).isEnabled) {
                requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).performClick()
            }
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * The loop trims in two phases: while active is false it advances startIndex past characters
     * with code at or below a space, then it walks endIndex back the same way. For "  01012345678
     * " (length 14), startIndex stops at 2 and endIndex at 12, giving 11 characters, so next is
     * enabled. All-blank input makes startIndex pass endIndex, giving an empty substring of length
     * 0.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text: String = s.toString()
        var active: Boolean = false
        var startIndex = 0
        var endIndex: Int = text.length - 1
        while (startIndex <= endIndex) {
            val startCharMatch: Boolean = (if (!active) text[startIndex] else text[endIndex]).code <= ' '.code
            when {
                !active -> when {
                    startCharMatch -> startIndex++
                    else -> active = true
                }

                startCharMatch -> endIndex--
                else -> break
            }
        }
        // Only the length is checked, not whether the characters are digits.
        when (text.subSequence(startIndex, endIndex + 1).toString().length == 11) {
            true -> {
                requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).isEnabled = true
                requireView().findViewById<View>(R.id.avt_cp_ajpvf_line_verify).setBackgroundColor(Color.parseColor("#212121"))
            }

            else -> {
                requireView().findViewById<Button>(R.id.avt_cp_ajpvf_button_next).isEnabled = false
                requireView().findViewById<View>(R.id.avt_cp_ajpvf_line_verify).setBackgroundColor(Color.parseColor("#FF213D"))
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private fun requestVerifyCode() {
        // Each callback dismisses the dialog only when isAvailable() holds; otherwise onStop or
        // onDestroy dismisses it.
        loadingDialog.show()

        // The number is read once at click time and captured by the callback, so later edits do
        // not change the value stored on success.
        val number = requireView().findViewById<EditText>(R.id.avt_cp_ajpvf_et_phone_number).text.toString()
        ApiVerification.postVerification(VerificationPurposeType.DEFALUT, number, object : IEnvelopeCallback<ResVerificationCode> {
            override fun onSuccess(success: ResVerificationCode) {
                // The callback can arrive after the fragment is gone. isAvailable() gates every view
                // and activity access so a late reply does not touch a detached fragment.
                if (isAvailable()) {
                    loadingDialog.dismiss()

                    parentActivity.updatePhoneNumber(number)
                    parentActivity.updateVerificationID(success.verificationID)
                    parentActivity.moveJoinPhoneVerifyCode(true)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    loadingDialog.dismiss()
                    // The lambda given to showDialog requests focus on the phone field when it is
                    // invoked.
                    failure.showDialog(parentActivity) {
                        requireView().findViewById<EditText>(R.id.avt_cp_ajpvf_et_phone_number).requestFocus()
                    }
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Any exception from dismiss is caught and logged, so onStop always completes.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinPhoneVerifyFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Same guarded dismiss as onStop, covering destruction without a prior stop-time
        // dismissal.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinPhoneVerifyFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    companion object {
        const val NAME = "JoinPhoneVerifyFragment"
        const val CODE = "00000"

        /**
         * Returns a new fragment with no arguments bundle; all state is created in onCreate.
         */
        fun createInstance(): JoinPhoneVerifyFragment {
            return JoinPhoneVerifyFragment()
        }
    }
}
