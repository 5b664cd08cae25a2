/*
 * Lets the user sign in with a recovery code during account registration. The fragment reads the
 * code from one text field and enables the next button once the trimmed text reaches six
 * characters. The lost button is enabled only while the code is shorter. Submitting sends the code
 * through ApiAccount.putLoginByRecovery, stores the returned access token and requests a profile
 * update. It then runs requestRecoveryComplete, which waits 3000 ms behind the loading dialog,
 * shows a toast and closes the host activity.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.recovery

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
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

/**
 * Acts as its own click, text-change and editor-action listener, so one instance serves both
 * buttons and the code field.
 */
internal class RecoveryCodeFragment : AppBaseFragment(), View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    companion object {
        internal const val NAME = "RecoveryCodeFragment"
        internal const val CODE = "00000"
        fun createInstance(): RecoveryCodeFragment {
            return RecoveryCodeFragment()
        }
    }

    /**
     * Set in onCreate by casting the host, so the fragment must be attached to an
     * AccountRegisterActivity or that cast throws.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    /**
     * Shown for the whole login request and the completion delay, and dismissed on failure, in
     * onStop and in onDestroy.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity supplies navigation (moveLobby, moveRecoveryPhoneVerify), a previously
        // entered recoveryCode, postMainLooper and closeActivity.
        this.parentActivity = this.lifecycleActivity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_account_recovery_code_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.avt_cp_arcf_iv_action_back).setOnClickListener {
            this.parentActivity.moveLobby(isForward = false)
        }

        // The listeners are attached before any stored code is restored further down. Calling
        // setText then fires onTextChanged, so the button states match the restored text.
        requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).addTextChangedListener(this)

        requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).run {
            setOnClickListener(this@RecoveryCodeFragment)
        }
        requireView().findViewById<Button>(R.id.avt_cp_arcf_button_lost).setOnClickListener(this@RecoveryCodeFragment)

        // A code already held by the activity is put back into the field, for example when the
        // user returns to this screen.
        if (this.parentActivity.recoveryCode.isNotEmpty()) {
            requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).setText(this.parentActivity.recoveryCode)
        }
    }

    override fun onClick(v: View?) = when (v?.id) {
        R.id.avt_cp_arcf_button_next -> this.requestLoginByRecovery()
        R.id.avt_cp_arcf_button_lost -> this.parentActivity.moveRecoveryPhoneVerify(true)
        else -> Unit
    }

    /**
     * The Done key only forwards to the next button when that button is enabled, so it follows the
     * same six-character rule. Returning false leaves the event to the field's default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> if (requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).isEnabled) {
                requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).performClick()
            }
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The trim drops every character up to and including the space, control characters too.
        // For example, " 12345 " becomes "12345" (length 5), which keeps next disabled and lost
        // enabled.
        val code = s.toString().trim { it <= ' ' }
        if (code.length >= 6) {
            requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).isEnabled = true
            requireView().findViewById<Button>(R.id.avt_cp_arcf_button_lost).isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).isEnabled = false
            requireView().findViewById<Button>(R.id.avt_cp_arcf_button_lost).isEnabled = true
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit

    /**
     * Checks the raw field text, not the trimmed text, then shows the loading dialog and sends the
     * request. A short code opens a confirm dialog that returns focus to the field.
     */
    private fun requestLoginByRecovery() {
        val inputCode = requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).text.toString()
        if (inputCode.isEmpty() || inputCode.length < 6) {
            MessageDialogHelper.confirm(
                activity = this.parentActivity,
                message = R.string.avayte_string_account_recovery_code_valid_message,
                callback = {
                    requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).requestFocus()
                }
            ).show()
            return
        }
        this.loadingDialog.show()
        ApiAccount.putLoginByRecovery(
            recoveryCode = inputCode,
            response = object : IEnvelopeCallback<ResUserLogin> {
                override fun onSuccess(success: ResUserLogin) {
                    // Each callback checks isAvailable() first, because the response can arrive
                    // after the fragment has stopped being usable.
                    if (this@RecoveryCodeFragment.isAvailable()) {
                        // Both buttons and the field are disabled so the code cannot be changed or
                        // sent again while the profile update and completion run. The loading
                        // dialog stays open on this path.
                        requireView().findViewById<Button>(R.id.avt_cp_arcf_button_next).isEnabled = false
                        requireView().findViewById<Button>(R.id.avt_cp_arcf_button_lost).isEnabled = false
                        requireView().findViewById<EditText>(R.id.avt_cp_arcf_et_code).isEnabled = false

                        // The access token is stored before the profile update is requested, and
                        // completion runs only from that update's callback.
                        PrefRepository.Account.accessToken = success.accessToken
                        FlowLogin.requestProfileUpdate {
                            this@RecoveryCodeFragment.requestRecoveryComplete()
                        }
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (this@RecoveryCodeFragment.isAvailable()) {
                        // On failure the dialog is closed and the inputs stay enabled, so the user
                        // can correct the code and retry.
                        this@RecoveryCodeFragment.loadingDialog.dismiss()
                        failure.showDialog(this@RecoveryCodeFragment.parentActivity)
                    }
                }
            }
        )
    }

    /**
     * Calls Flower.signUp, then shows the loading dialog again and schedules the rest 3000 ms
     * later on the main looper. The delayed block checks isAvailable() again before dismissing the
     * dialog. The activity closes only from the toast's callback.
     */
    fun requestRecoveryComplete() {
        if (this.isAvailable()) {
            Flower.signUp()
            this.loadingDialog.show()
            this.parentActivity.postMainLooper(3000L) {
                if (this.isAvailable()) {
                    this.loadingDialog.dismiss()
                    this.parentActivity.showToast(text = R.string.zenrovel_string_account_recovery_complete_message) {
                        this@RecoveryCodeFragment.parentActivity.closeActivity()
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // dismiss runs in both onStop and onDestroy, and any exception it throws is caught and
        // logged so the lifecycle callback still completes.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryCodeFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryCodeFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
