/*
 * Drives the six-digit phone verification step of account registration: one hidden input field
 * feeds six single-character boxes, and a three-minute countdown controls when the code can be
 * confirmed or resent. The phone number, verification id and navigation all live on the host
 * AccountRegisterActivity, which this fragment reads and updates. Typed text flows through the
 * TextWatcher into the boxes and the confirm button's enabled state. Confirm and resend call
 * ApiVerification, and their callbacks either restart the timer or move the activity to the next
 * step. Each network and timer callback checks isAvailable() before touching views.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.annotation.SuppressLint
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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity

import kotlin.math.ceil

/**
 * A single instance serves as text watcher, editor-action listener and click listener for its own
 * views, so onClick tells the sources apart only by view id.
 */
class JoinPhoneVerifyCodeFragment : AppBaseFragment(), TextWatcher,
    TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Set in onCreate, so the fragment must be hosted by AccountRegisterActivity, otherwise the
     * cast there throws ClassCastException.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    /**
     * At most one timer is kept here; verificationTimerStart cancels any previous one before
     * replacing it, so ticks from an old countdown never overlap a new one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var timerExpired: Boolean = false

    /**
     * Threshold in seconds, compared against the rounded-up remaining time in onTick, so resend is
     * enabled once 29 seconds or fewer remain.
     */
    private val retryTime = 30
    /**
     * 60 * 1000 * 3 = 180000 milliseconds, the full countdown length of three minutes.
     */
    private val expireTime = (60 * 1000 * 3).toLong()
    /**
     * Holds the six digit boxes in display order, so index 0 shows the first typed character and
     * index 5 the sixth.
     */
    private val arrTextView = ArrayList<TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = this.lifecycleActivity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.avtcb_ly_account_join_phone_verify_code_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared first because onViewCreated runs again when the view is recreated, and stale
        // boxes from the old view would otherwise stay in the list.
        this.arrTextView.clear()
        this.arrTextView.add(requireView().findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code_1))
        this.arrTextView.add(requireView().findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code_2))
        this.arrTextView.add(requireView().findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code_3))
        this.arrTextView.add(requireView().findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code_4))
        this.arrTextView.add(requireView().findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code_5))
        this.arrTextView.add(requireView().findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code_6))

        requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_more_info).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_ajpvcf_button_resend).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_ajpvcf_button_confirm).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.avt_cp_ajpvcf_ly_code_container).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_ajpvcf_et_phone_verify_input).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_ajpvcf_et_phone_verify_input).addTextChangedListener(this)

        requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_phone_number).text = String.format(
            getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent),
            this.parentActivity.phoneNumber.makePhoneNumberFormat()
        )

        // The countdown starts as soon as the screen appears, on the assumption that a code was
        // already sent before this step.
        this.verificationTimerStart()

        requireView().findViewById<ImageView>(R.id.avt_cp_ajpvcf_iv_action_back)
            .setOnClickListener { this.parentActivity.moveJoinPhoneVerity(false) }
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // Characters at or below a space, including control characters, are stripped from both
        // ends before counting, so a trailing space does not block the six-character check.
        val inputCode: String = s.toString().trim { it <= ' ' }

        // Confirm is enabled only for exactly six characters; a fifth or seventh character
        // disables it again.
        requireView().findViewById<Button>(R.id.avt_cp_ajpvcf_button_confirm).isEnabled =
            inputCode.length == 6

        this.bindVerifyCode(inputCode)

    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (requireView().findViewById<Button>(R.id.avt_cp_ajpvcf_button_confirm).isEnabled) {
                // 완료 버튼의 클릭 이벤트 핸들러 호출
                requireView().findViewById<Button>(R.id.avt_cp_ajpvcf_button_confirm).performClick()
            }
        }
        // Returning false leaves the IME action unconsumed, so default handling still runs after
        // any click is triggered.
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajpvcf_button_confirm -> {
                // 인증번호 확인
                this.requestVerifyCodeConfirm()
            }
            R.id.avt_cp_ajpvcf_button_resend -> {
                // 인증번호 요청
                this.requestVerifyCode()
            }
            // Tapping the box row moves focus to the hidden input and asks for the soft keyboard,
            // since the visible boxes cannot be edited themselves.
            R.id.avt_cp_ajpvcf_ly_code_container -> {
                requireView().findViewById<EditText>(R.id.avt_cp_ajpvcf_et_phone_verify_input).requestFocus()

                val imm = this.parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(requireView().findViewById(R.id.avt_cp_ajpvcf_et_phone_verify_input), InputMethodManager.SHOW_IMPLICIT)
            }
            R.id.avt_cp_ajpvcf_tv_more_info -> {
                // Opens the notice screen with a fixed notice id; this link only becomes visible
                // late in the countdown, as set in onTick.
                NoticeViewActivity.start(this.parentActivity, NoticeParcel("9694843ad16945d6bb198a623fb19f4b"))
            }
            else -> {}
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindVerifyCode(inputCode: String) {

        val arrInputCode = inputCode.toCharArray()
        val codeSize = arrInputCode.size

        this.arrTextView.forEachIndexed { index, textView: TextView ->
            if (codeSize > index) {
                textView.text = arrInputCode[index].toString()
            } else {
                textView.text = ""
            }
        }

    }

    /**
     * Stops the countdown and clears the input before the request. Clearing the input passes
     * through onTextChanged, which disables confirm and blanks all six boxes, and resend stays
     * disabled until the request fails or the new timer allows it.
     */
    private fun requestVerifyCode() {
        this.verificationTimerStop()
        requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_phone_verify_timer).text = ""
        requireView().findViewById<EditText>(R.id.avt_cp_ajpvcf_et_phone_verify_input).setText("")
        requireView().findViewById<Button>(R.id.avt_cp_ajpvcf_button_resend).isEnabled = false

        ApiVerification.postVerification(VerificationPurposeType.DEFALUT, this.parentActivity.phoneNumber, object : IEnvelopeCallback<ResVerificationCode> {
            override fun onSuccess(success: ResVerificationCode) {
                // Callbacks can arrive after the fragment has left the screen; isAvailable() guards
                // every requireView call, which would otherwise throw.
                if (this@JoinPhoneVerifyCodeFragment.isAvailable()) {
                    // The new id replaces the stored one on the activity, so a later confirm is
                    // checked against the most recently sent code.
                    this@JoinPhoneVerifyCodeFragment.parentActivity.updateVerificationID(success.verificationID)
                    this@JoinPhoneVerifyCodeFragment.verificationTimerStart()
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (this@JoinPhoneVerifyCodeFragment.isAvailable()) {
                    // The block given to showDialog restores the retry state: it shows the
                    // request-again message and enables resend, because no timer is running to do
                    // so.
                    failure.showDialog(this@JoinPhoneVerifyCodeFragment.parentActivity) {
                        this@JoinPhoneVerifyCodeFragment.requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_phone_verify_timer).setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        this@JoinPhoneVerifyCodeFragment.requireView().findViewById<Button>(R.id.avt_cp_ajpvcf_button_resend).isEnabled = true
                    }
                }
            }
        })

    }

    private fun requestVerifyCodeConfirm() {
        // Sends the raw field text together with the verification id held by the activity; the
        // confirm button only allows this once the trimmed text is six characters long.
        val inputCode = requireView().findViewById<EditText>(R.id.avt_cp_ajpvcf_et_phone_verify_input).text.toString()
        ApiVerification.putVerification(this@JoinPhoneVerifyCodeFragment.parentActivity.verificationID, inputCode, object : IEnvelopeCallback<ResVerify> {
            override fun onSuccess(success: ResVerify) {
                if (this@JoinPhoneVerifyCodeFragment.isAvailable()) {
                    // The timer is stopped on any successful reply, so it cannot expire and
                    // disable confirm while the next screen or the popup is showing.
                    this@JoinPhoneVerifyCodeFragment.verificationTimerStop()
                    if (success.isInUse) {
                        // 인증하려는 전화번호로 가입된 멤버십이 있을 경우
                        // 팝업 띄우기 . . .
                        this@JoinPhoneVerifyCodeFragment.showIsInUsePopup()
                    } else {
                        this@JoinPhoneVerifyCodeFragment.parentActivity.moveJoinTerms(true)
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (this@JoinPhoneVerifyCodeFragment.isAvailable()) {
                    failure.showDialog(this@JoinPhoneVerifyCodeFragment.parentActivity) {
                        // After a failed check the input is cleared, which through the TextWatcher
                        // also empties the boxes and disables confirm.
                        this@JoinPhoneVerifyCodeFragment.requireView().findViewById<EditText>(R.id.avt_cp_ajpvcf_et_phone_verify_input).setText("")
                    }
                }
            }
        })
    }

    /**
     * Offers two ways forward for a number that already has a membership: creating a new account
     * continues to the terms step, just as for an unused number, while recovery sends the user to
     * the lobby.
     */
    internal fun showIsInUsePopup() {

        MessageDialogHelper.determine(
            this@JoinPhoneVerifyCodeFragment.parentActivity,
            R.string.zenrovel_string_message_account_is_in_use,
            R.string.zenrovel_string_button_create_new_account,
            R.string.zenrovel_string_button_recovery_account,
            {
                this@JoinPhoneVerifyCodeFragment.parentActivity.moveJoinTerms(true)
            },
            {
                // 계정복구
                this@JoinPhoneVerifyCodeFragment.parentActivity.moveLobby(true)
            }
        ).show()

    }

    /**
     * Builds a fresh 180000 ms timer ticking every 500 ms. The new timer is stored even when the
     * fragment is unavailable, but it is only started if isAvailable() passes.
     */
    internal fun verificationTimerStart() {

        this.countDownTimer?.cancel()
        this.countDownTimer = null
        this.countDownTimer = object : CountDownTimer(this.expireTime, 500) {
            override fun onFinish() {
                try {
                    if (isAvailable()) {
                        // Once the countdown ends, confirm is disabled and the request-again
                        // message is shown, so the user has to tap resend to get a new code.
                        timerExpired = true

                        requireView().findViewById<Button>(R.id.avt_cp_ajpvcf_button_confirm).isEnabled = false
                        requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_phone_verify_timer).setText(R.string.zenrovel_string_please_request_authentication_number_again)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTick(miliisUntilFinished: Long) {
                try {
                    if (!isAvailable()) {
                        return
                    }

                    timerExpired = false

                    // Rounds up so the display never shows zero while time remains: 149500 ms
                    // gives 150, and 149000 ms gives 149.
                    val remainingTime = ceil((miliisUntilFinished / 1000.0)).toInt()

                    // The notice link appears once fewer than 150 seconds remain, that is from the
                    // 149-second tick onward.
                    requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_more_info).toVisible(remainingTime < 150)
                    requireView().findViewById<TextView>(R.id.avt_cp_ajpvcf_tv_phone_verify_timer)
                        .text = String.format("%02d분 %02d초", remainingTime / 60, remainingTime % 60)
                    requireView().findViewById<Button>(R.id.avt_cp_ajpvcf_button_resend).isEnabled = remainingTime < this@JoinPhoneVerifyCodeFragment.retryTime
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (!this.isAvailable()) {
            return
        }

        this.countDownTimer?.start()

    }

    /**
     * Clearing the reference after cancel lets verificationTimerStart and onDetach run safely
     * afterwards, since both use a safe call on a null timer.
     */
    internal fun verificationTimerStop() {
        try {
            this.countDownTimer?.cancel()
            this.countDownTimer = null
            this.timerExpired = true
        } catch (dismiss: Exception) {
            LogTracer.e { "JoinPhoneVerifyCodeFragment -> verificationTimerStop -> dismiss -> error -> " + dismiss.message }
        }
    }

    override fun onDetach() {
        // Cancels the countdown so no further ticks arrive for a fragment that has left its
        // activity.
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        try {
            // The loading dialog is dismissed in both onStop and onDestroy; exceptions from
            // dismiss are logged rather than thrown, so the lifecycle call still completes.
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (dismiss: Exception) {
            LogTracer.e { "JoinPhoneVerifyCodeFragment -> onStop -> dismiss -> error -> " + dismiss.message }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (dismiss: Exception) {
            LogTracer.e { "JoinPhoneVerifyCodeFragment -> onDestroy -> dismiss -> error -> " + dismiss.message }
        }
    }

    companion object {
        const val NAME = "JoinPhoneVerifyCodeFragment"
        const val CODE = "00000"
        /**
         * Takes no arguments, because the phone number and verification id are read from the host
         * activity instead of from fragment arguments.
         */
        fun createInstance(): JoinPhoneVerifyCodeFragment {
            return JoinPhoneVerifyCodeFragment()
        }
    }

}
