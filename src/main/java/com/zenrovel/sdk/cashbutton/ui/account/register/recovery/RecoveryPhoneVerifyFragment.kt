/*
 * Collects a phone number for account recovery and requests a verification code for it through
 * ApiVerification. onTextChanged enables the next button only while the trimmed input has the
 * required length, and the keyboard done action goes through the same button click. On success the
 * entered number and returned verification ID are handed to AccountRegisterActivity before it
 * moves to the code step. On failure a dialog is shown and focus returns to the input. The loading
 * dialog shown during the request is dismissed in the callbacks and again in onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.recovery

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

/**
 * Acts as its own text watcher and editor action listener for the phone field, so no separate
 * listener objects are created.
 */
internal class RecoveryPhoneVerifyFragment : AppBaseFragment(), TextWatcher,
    TextView.OnEditorActionListener {

    /**
     * Both are set in onCreate, so any use before then throws for an uninitialized lateinit
     * property.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    companion object {
        const val CODE = "00000"
        const val NAME = "RecoveryPhoneVerifyFragment"
        fun createInstance(): RecoveryPhoneVerifyFragment {
            return RecoveryPhoneVerifyFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be an AccountRegisterActivity; any other host makes this cast throw
        // ClassCastException.
        parentActivity = lifecycleActivity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.avtcb_ly_account_recovery_phone_verify_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.avt_cp_arpvf_et_phone_number)
            .setOnEditorActionListener(this)
        view.findViewById<EditText>(R.id.avt_cp_arpvf_et_phone_number).addTextChangedListener(this)
        view.findViewById<Button>(R.id.avt_cp_arpvf_button_next).isEnabled = false
        // The button starts disabled and only onTextChanged turns it on, so this click reaches the
        // request only after a valid-length entry.
        view.findViewById<Button>(R.id.avt_cp_arpvf_button_next).setOnClickListener {
            requestVerifyCode()
        }
        view.findViewById<ImageView>(R.id.avt_cp_arpvf_iv_action_back).setOnClickListener {
            parentActivity.moveRecovery(false)
        }
    }

    /**
     * The done key goes through performClick, so it follows the same enabled check and request
     * path as a tap. Returning false leaves the event unconsumed for default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next).isEnabled) {
                requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next).performClick()
            }
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Trimming drops leading and trailing characters up to space, so " 01012345678 " counts as
        // 11 characters and enables the button.
        val phoneNumber = s.toString().trim { it <= ' ' }

        // next is only enabled for a complete 11-character phone number
        if (phoneNumber.length == 11) {
            requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next).isEnabled = true
            // The underline color is set together with the enabled state, so the line shows
            // whether the length check passes.
            requireView().findViewById<View>(R.id.avt_cp_arpvf_line_verify)
                .setBackgroundColor(Color.parseColor("#212121"))
        } else {
            requireView().findViewById<Button>(R.id.avt_cp_arpvf_button_next).isEnabled = false
            requireView().findViewById<View>(R.id.avt_cp_arpvf_line_verify)
                .setBackgroundColor(Color.parseColor("#FF213D"))
        }

    }

    override fun afterTextChanged(s: Editable?) {}

    private fun requestVerifyCode() {
        // The dialog is shown before the network call and dismissed in either callback, or by
        // onStop or onDestroy if the fragment stops first.
        loadingDialog.show()
        val phoneNumber = requireView().findViewById<EditText>(R.id.avt_cp_arpvf_et_phone_number)
        // The text is captured once here, so the callback stores exactly what was submitted even
        // if the field changes while the request runs.
        val enteredPhoneNumber = phoneNumber.text.toString()

        ApiVerification.postVerification(
            VerificationPurposeType.RECOVERY,
            enteredPhoneNumber,
            object : IEnvelopeCallback<ResVerificationCode> {
                override fun onSuccess(success: ResVerificationCode) {
                    // The callback may arrive after the fragment has left the screen, so UI and
                    // activity updates run only while isAvailable() holds.
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        // The number and verification ID are stored on the activity before it is
                        // asked to move to the code step.
                        parentActivity.updatePhoneNumber(phoneNumber = enteredPhoneNumber)
                        parentActivity.updateVerificationID(verificationID = success.verificationID)
                        parentActivity.moveRecoveryPhoneVerifyCode(true)
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        // Focus returns to the phone field from the dialog's callback, so the user
                        // can correct the number.
                        failure.showDialog(parentActivity) {
                            requireView().findViewById<EditText>(R.id.avt_cp_arpvf_et_phone_number)
                                .requestFocus()
                        }
                    }
                }
            }
        )
    }

    override fun onStop() {
        super.onStop()
        // Any exception from dismiss is caught and logged, so this lifecycle callback never fails
        // on it.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Same guarded dismissal as in onStop, repeated when the fragment is destroyed.
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
