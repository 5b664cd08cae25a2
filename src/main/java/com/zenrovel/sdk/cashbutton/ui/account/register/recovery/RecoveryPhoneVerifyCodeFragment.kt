/*
 * Drives the recovery step that checks a six-digit code sent by text message to the phone number
 * held by AccountRegisterActivity, then looks up how the account is recovered. Typed input goes
 * into one EditText whose text watcher copies each character into six display boxes and enables
 * confirm only at six characters. Meanwhile a 180-second CountDownTimer shows the remaining time,
 * reveals a help link and enables resend near the end. Confirm sends the host's verificationID
 * with the code; on success the timer stops and a recovery request leads either to an email notice
 * or to a recovery code handed back to the host. Resend asks for a new code, replaces the host's
 * verificationID and restarts the timer, and every network callback returns early when
 * isAvailable() is false.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.recovery

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserRecovery
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import kotlin.math.ceil

/**
 * Account Register > Recovery Phone Verify Code Page
 * 인증메세지 전송 후 수신된 인증번호(6자리)를 확인하여 검증
 */

class RecoveryPhoneVerifyCodeFragment :
    AppBaseFragment(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {
    companion object {
        /**
         * NAME is the prefix of this class's lifecycle log lines in onStop and onDestroy.
         */
        const val NAME: String = "RecoveryPhoneVerifyCodeFragment"
        const val CODE: String = "00000"

        /**
         * Takes no arguments: the phone number and verification ID are read from the host activity
         * instead of fragment arguments.
         */
        fun createInstance(): RecoveryPhoneVerifyCodeFragment = RecoveryPhoneVerifyCodeFragment()
    }

    /**
     * Set in onCreate by casting the host, so hosting this fragment in any other activity throws a
     * ClassCastException there. It supplies the phone number, verification ID and navigation used
     * throughout.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    /**
     * One dialog per fragment, shown only during the recovery lookup and dismissed in that
     * lookup's callbacks as well as in onStop and onDestroy.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Holds at most one timer: verificationTimerStart cancels the previous one before replacing
     * it, and verificationTimerStop and onDetach cancel it and set it to null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set false on each tick and true when the timer finishes or is stopped.
     */
    private var timerExpired: Boolean = false

    /**
     * Number of seconds left below which resend becomes enabled, compared against the rounded-up
     * remaining seconds in onTick.
     */
    private val retryTime = 30
    /**
     * Code lifetime in milliseconds (180 s), used as the countdown's total.
     */
    private val expireTime = 180 * 1000L

    /**
     * The six digit boxes in display order. bindVerifyCode writes character i into entry i, so the
     * order of the adds in onViewCreated must match the layout.
     */
    private val arrTextView: MutableList<TextView> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = this.lifecycleActivity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
        // Both values are set by the earlier phone step. If either is empty, an error dialog
        // appears, and confirming it sends the user back to that step.
        if (this.parentActivity.phoneNumber.isEmpty() || this.parentActivity.verificationID.isEmpty()) {
            MessageDialogHelper.confirm(this.parentActivity, R.string.zenrovel_string_message_error_common) {
                this.parentActivity.moveRecoveryPhoneVerify(false)
            }.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.avtcb_ly_account_recovery_phone_verify_code_fragment, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared first because onViewCreated runs again when the view is recreated, and appending
        // again would give twelve boxes.
        this.arrTextView.clear()
        this.arrTextView.add(this.requireView().findViewById(R.id.avt_cp_arpvcf_tv_code_1))
        this.arrTextView.add(this.requireView().findViewById(R.id.avt_cp_arpvcf_tv_code_2))
        this.arrTextView.add(this.requireView().findViewById(R.id.avt_cp_arpvcf_tv_code_3))
        this.arrTextView.add(this.requireView().findViewById(R.id.avt_cp_arpvcf_tv_code_4))
        this.arrTextView.add(this.requireView().findViewById(R.id.avt_cp_arpvcf_tv_code_5))
        this.arrTextView.add(this.requireView().findViewById(R.id.avt_cp_arpvcf_tv_code_6))

        this.requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_more_info).apply {
            this.setOnClickListener(this@RecoveryPhoneVerifyCodeFragment)
        }
        // Tapping the row of boxes focuses the EditText and raises the keyboard, since the boxes
        // only display text.
        this.requireView().findViewById<LinearLayout>(R.id.avt_cp_arpvcf_ly_code_container).setOnClickListener(this)
        this.requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).apply {
            this.setOnEditorActionListener(this@RecoveryPhoneVerifyCodeFragment)
            this.addTextChangedListener(this@RecoveryPhoneVerifyCodeFragment)
        }
        this.requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm).setOnClickListener(this)
        this.requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_resend).setOnClickListener(this)
        // Puts the phone number, formatted by makePhoneNumberFormat, into the localized prompt.
        this.requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_phone_number).apply {
            this.text = String.format(
                this@RecoveryPhoneVerifyCodeFragment.getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent),
                parentActivity.phoneNumber.makePhoneNumberFormat()
            )
        }

        // 타이머
        this.verificationTimerStart()
        // The back arrow returns with moveRecoveryPhoneVerify(false) and does not call
        // resetRecovery, unlike the failure path in requestFindRecoveryCode.
        this.requireView().findViewById<ImageView>(R.id.avt_cp_arpvcf_iv_action_back).setOnClickListener {
            this.parentActivity.moveRecoveryPhoneVerify(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // UNUSED
    }

    /**
     * Runs on every edit, including the setText("") calls elsewhere, so clearing the field also
     * empties the boxes and disables confirm. The check uses the trimmed text, so "12345 " counts
     * as five characters and leaves confirm disabled.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 버튼 활성*비활성화
        val inputCode = s.toString().trim()
        this.requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm).isEnabled = inputCode.length == 6
        // 화면 처리
        this.bindVerifyCode(inputCode)
    }

    override fun afterTextChanged(s: Editable?) {
        // UNUSED
    }

    /**
     * Lets the keyboard's Done key submit through the confirm button's click path, but only while
     * that button is enabled. Returning false leaves the event unconsumed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && this.requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm).isEnabled) {
            this.requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm).performClick()
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajpvcf_tv_more_info -> {
                // Opens a notice page by a fixed notice ID. The timer makes this link visible only
                // once fewer than 150 seconds remain.
                NoticeViewActivity.start(this.parentActivity, NoticeParcel("9694843ad16945d6bb198a623fb19f4b"))
            }

            R.id.avt_cp_arpvcf_ly_code_container -> {
                this.requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).requestFocus()
                (
                    this.parentActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    ).showSoftInput(this.requireView().findViewById(R.id.avt_cp_arpvcf_et_verify_code), InputMethodManager.SHOW_IMPLICIT)
            }

            // requestVerifyCode itself disables resend until the server answers.
            R.id.avt_cp_arpvcf_button_resend -> {
                this.requestVerifyCode()
            }

            R.id.avt_cp_arpvcf_button_confirm -> {
                this.requestVerifyCodeConfirm()
            }
        }
    }

    /**
     * Fills the boxes from left to right and blanks the rest: "123" puts 1, 2 and 3 in the first
     * three boxes and empties the last three. Characters past the sixth are ignored because the
     * loop runs over the six boxes, not over the input.
     */
    private fun bindVerifyCode(inputCode: String) {
        val arrInputCode = inputCode.toCharArray()
        val inputSize = arrInputCode.size
        this.arrTextView.forEachIndexed { index, textView ->
            if (inputSize > index) {
                textView.text = arrInputCode[index].toString()
            } else {
                textView.text = ""
            }
        }
    }

    /**
     * Resets the page before asking the server for a new code: the timer stops, the timer text and
     * input are cleared, and resend is disabled so a second tap cannot start a parallel request.
     */
    private fun requestVerifyCode() {
        this.verificationTimerStop()
        this.requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_timer).text = ""
        this.requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).setText("")
        this.requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_resend).isEnabled = false
        ApiVerification.postVerification(
            VerificationPurposeType.RECOVERY,
            this.parentActivity.phoneNumber,
            object : IEnvelopeCallback<ResVerificationCode> {
                override fun onSuccess(success: ResVerificationCode) {
                    if (!this@RecoveryPhoneVerifyCodeFragment.isAvailable()) return
                    // The new ID replaces the old one on the host, so the next confirm pairs the
                    // typed code with this request rather than the earlier one.
                    this@RecoveryPhoneVerifyCodeFragment.parentActivity.updateVerificationID(success.verificationID)
                    this@RecoveryPhoneVerifyCodeFragment.verificationTimerStart()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (!this@RecoveryPhoneVerifyCodeFragment.isAvailable()) return
                    // After the error dialog is dismissed, the timer text prompts for a new
                    // request and resend is re-enabled, because the stopped timer will no longer
                    // enable it.
                    failure.showDialog(this@RecoveryPhoneVerifyCodeFragment.parentActivity) {
                        this@RecoveryPhoneVerifyCodeFragment.requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_timer)
                            .apply {
                                this.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                            }
                        this@RecoveryPhoneVerifyCodeFragment.requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_resend)
                            .apply {
                                this.isEnabled = true
                            }
                    }
                }
            }
        )
    }

    /**
     * Sends the host's verificationID together with the field's text as it stands. The button is
     * only enabled when the trimmed text has six characters.
     */
    private fun requestVerifyCodeConfirm() {
        val inputCode = this.requireView().findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).text.toString()
        ApiVerification.putVerification(this.parentActivity.verificationID, inputCode, object : IEnvelopeCallback<ResVerify> {
            override fun onSuccess(success: ResVerify) {
                if (!this@RecoveryPhoneVerifyCodeFragment.isAvailable()) return
                // Stopping the timer here keeps it from disabling confirm or rewriting the timer
                // text while the recovery lookup runs.
                this@RecoveryPhoneVerifyCodeFragment.verificationTimerStop()
                this@RecoveryPhoneVerifyCodeFragment.requestFindRecoveryCode()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (!this@RecoveryPhoneVerifyCodeFragment.isAvailable()) return
                // Clearing the field after the error dialog also empties the boxes and disables
                // confirm through onTextChanged.
                failure.showDialog(this@RecoveryPhoneVerifyCodeFragment.parentActivity) {
                    this@RecoveryPhoneVerifyCodeFragment.requireView()
                        .findViewById<EditText>(R.id.avt_cp_arpvcf_et_verify_code).setText("")
                }
            }
        })
    }

    /**
     * Looks up recovery details for the verified phone number with the loading dialog shown over
     * the page.
     */
    fun requestFindRecoveryCode() {
        this.loadingDialog.show()
        ApiAccount.postRecovery(this.parentActivity.phoneNumber, object : IEnvelopeCallback<ResUserRecovery> {
            override fun onSuccess(success: ResUserRecovery) {
                if (!this@RecoveryPhoneVerifyCodeFragment.isAvailable()) return
                this@RecoveryPhoneVerifyCodeFragment.loadingDialog.dismiss()
                // Email takes precedence: when both fields are filled, only the email path runs.
                // When both are empty, the dialog is dismissed and the page stays as it is, with
                // the timer already stopped.
                if (success.email.isNotEmpty()) {
                    this@RecoveryPhoneVerifyCodeFragment.completeByRecoveryEmail(success.email)
                } else if (success.recoveryCode.isNotEmpty()) {
                    this@RecoveryPhoneVerifyCodeFragment.completeByRecoveryCode(success.recoveryCode)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (!this@RecoveryPhoneVerifyCodeFragment.isAvailable()) return
                this@RecoveryPhoneVerifyCodeFragment.loadingDialog.dismiss()
                failure.showDialog(this@RecoveryPhoneVerifyCodeFragment.parentActivity) {
                    // PhoneNumber 화면으로 이동
                    this@RecoveryPhoneVerifyCodeFragment.parentActivity.resetRecovery()
                    // Recovery state on the host is reset before returning to the phone step, so
                    // the user starts over from entering the phone number.
                    this@RecoveryPhoneVerifyCodeFragment.parentActivity.moveRecoveryPhoneVerify(false)
                }
            }
        })
    }

    /**
     * Shows the email inside the confirmation message and calls moveRecovery(true) only after the
     * user confirms the dialog.
     */
    fun completeByRecoveryEmail(email: String) {
        MessageDialogHelper.confirm(
            this@RecoveryPhoneVerifyCodeFragment.parentActivity,
            String.format(
                this@RecoveryPhoneVerifyCodeFragment.getString(R.string.zenrovel_string_account_recovery_code_send_by_email),
                email
            )
        ) {
            // Complete
            this@RecoveryPhoneVerifyCodeFragment.parentActivity.moveRecovery(true)
        }.show()
    }

    /**
     * The recovery code is stored on the host before moveRecovery(true), so it is already set when
     * the next step is shown.
     */
    fun completeByRecoveryCode(recoveryCode: String) {
        // Complete
        this@RecoveryPhoneVerifyCodeFragment.parentActivity.updateRecoveryCode(recoveryCode)
        this@RecoveryPhoneVerifyCodeFragment.parentActivity.moveRecovery(true)
    }

    // Verification Timer
    fun verificationTimerStart() {
        // Cancelling first means a resend never leaves two timers updating the same views.
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        // Ticks every 500 ms, twice per displayed second, so the rounded-up second shown stays
        // close to the real remainder.
        this.countDownTimer = object : CountDownTimer(this.expireTime, 500L) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (!this@RecoveryPhoneVerifyCodeFragment.isAvailable()) return
                    this@RecoveryPhoneVerifyCodeFragment.timerExpired = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                // Rounds up so the display never reaches a second early. For example, 179,600 ms
                // left gives 180, shown as "03분 00초", and 125,000 ms gives 125, shown as "02분
                // 05초".
                val remainTime = ceil(millisUntilFinished.toDouble() / 1000).toInt()
                try {
                    // The help link appears once remainTime drops below 150, about 31 seconds
                    // after the start. At exactly 150 it stays hidden.
                    this@RecoveryPhoneVerifyCodeFragment.requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_more_info)
                        .toVisible(remainTime < 150)
                    this@RecoveryPhoneVerifyCodeFragment.requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_timer).apply {
                        this.text = String.format(
                            "%02d분 %02d초",
                            (remainTime / 60),
                            (remainTime % 60)
                        )
                    }
                    // Resend is enabled when remainTime is below retryTime: 29,400 ms gives 30 and
                    // leaves it disabled, while 29,000 ms gives 29 and enables it.
                    this@RecoveryPhoneVerifyCodeFragment.requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_resend)
                        .apply {
                            this.isEnabled = remainTime < this@RecoveryPhoneVerifyCodeFragment.retryTime
                        }
                } catch (e: Exception) {
                    // Errors while updating the views are printed and the rest of that tick is
                    // skipped. The timer keeps running.
                    e.printStackTrace()
                    return
                }
            }

            // At expiry, confirm is disabled and the timer text asks for a new code. Resend was
            // already enabled by the ticks in the last 30 seconds.
            override fun onFinish() {
                try {
                    if (!this@RecoveryPhoneVerifyCodeFragment.isAvailable()) return
                    this@RecoveryPhoneVerifyCodeFragment.timerExpired = true
                    this@RecoveryPhoneVerifyCodeFragment.requireView().findViewById<Button>(R.id.avt_cp_arpvcf_button_confirm)
                        .apply {
                            this.isEnabled = false
                        }
                    this@RecoveryPhoneVerifyCodeFragment.requireView().findViewById<TextView>(R.id.avt_cp_arpvcf_tv_timer)
                        .apply {
                            this.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
        }
        // The timer starts only while isAvailable() holds; otherwise it is created but never runs.
        if (this@RecoveryPhoneVerifyCodeFragment.isAvailable()) {
            this.countDownTimer?.start()
        }
    }

    /**
     * Cancels and drops the timer so no later tick or finish touches the views. timerExpired is
     * set true even though the countdown did not run out.
     */
    fun verificationTimerStop() {
        try {
            this.countDownTimer?.cancel()
            this.countDownTimer = null
            this.timerExpired = true
        } catch (e: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyCodeFragment -> verificationTimerStop -> error -> ${e.message}" }
        }
    }

    override fun onDetach() {
        // Cancels the timer before detaching so no tick runs for a fragment without a host.
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        try {
            // Dismisses the loading dialog when the page stops. A failing dismiss is logged rather
            // than thrown.
            this.loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Dismisses the loading dialog again on destroy, logging instead of throwing if the
            // dialog cannot be dismissed.
            this.loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
