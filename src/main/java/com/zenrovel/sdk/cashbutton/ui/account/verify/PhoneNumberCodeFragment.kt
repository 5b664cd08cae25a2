/*
 * Runs the code-entry step of phone verification: the user types a six-digit code, which is
 * mirrored into six digit boxes, sent for confirmation, and on success saved to the account and
 * local preferences before the host activity closes. The host VerifyPhoneNumberActivity supplies
 * the phone number and verification ID, and receives a new ID after each successful resend. A
 * three-minute CountDownTimer drives the timer text, enables resend once under thirty seconds
 * remain, and disables confirm when it runs out. Confirmation chains putVerification and then
 * putMe, and one loading dialog stays up across both calls.
 */
package com.zenrovel.sdk.cashbutton.ui.account.verify

import android.app.Activity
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
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import kotlin.math.ceil

/**
 * The fragment is its own text watcher, editor-action listener and click listener, so one onClick
 * switch handles confirm, resend and taps on the digit container.
 */
class PhoneNumberCodeFragment : AppBaseFragment(), TextWatcher, TextView.OnEditorActionListener,
    View.OnClickListener {
    // resend is enabled once fewer than this many seconds remain
    private val retryTime: Int = 30
    /**
     * Countdown length in milliseconds: 1000 * 60 * 3 = 180000, three minutes.
     */
    private val expireTime: Long = 1000 * 60 * 3
    /**
     * Set to true when the countdown finishes or is stopped, and back to false by each tick.
     */
    private var timerExpired: Boolean = false
    /**
     * Holds at most one timer, because verificationTimerStart cancels any earlier one before
     * creating the next.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The six digit boxes in on-screen order, filled in onViewCreated; the box at index i shows
     * the i-th character of the typed code.
     */
    private val arrTextView: ArrayList<TextView> = ArrayList()

    /**
     * Set in onCreate and used by every request and callback below.
     */
    private lateinit var parentActivity: VerifyPhoneNumberActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity type.
        parentActivity = lifecycleActivity as VerifyPhoneNumberActivity
        loadingDialog = LoadingDialog(parentActivity as Activity)
        // An empty phone number or verification ID means there is nothing to verify, so an error
        // dialog is shown whose confirm sends the user back to the phone-number step. The view is
        // still built behind the dialog.
        if (0 == parentActivity.phoneNumber.length || 0 == parentActivity.verificationID.length) {
            MessageDialogHelper.confirm(parentActivity as Activity, R.string.zenrovel_string_message_error_common) {
                parentActivity.movePhoneNumber(false)
            }.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.avtcb_ly_account_verify_phone_number_code_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared first so that recreating the view does not append a second set of six boxes,
        // which would break the index mapping in bindVerifyCode.
        arrTextView.clear()
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_1))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_2))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_3))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_4))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_5))
        arrTextView.add(requireView().findViewById(R.id.avt_cp_avpncf_tv_verify_code_6))

        // A tap on the digit container reaches onClick, which focuses the code field and asks for
        // the soft keyboard.
        requireView().findViewById<LinearLayout>(R.id.avt_cp_avpncf_ly_verify_code_container).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).addTextChangedListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_resend).setOnClickListener(this)

        // Fills the prompt with the host's phone number after makePhoneNumberFormat.
        requireView().findViewById<TextView>(R.id.avt_cp_avpncf_tv_verify_phone_number).run {
            text = String.format(
                getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent),
                parentActivity.phoneNumber.makePhoneNumberFormat()
            )
        }

        // Starts the first countdown. Resend stays disabled until fewer than retryTime seconds
        // remain.
        verificationTimerStart()

        requireView().findViewById<ImageView>(R.id.avt_cp_avpncf_iv_action_back).setOnClickListener {
            parentActivity.movePhoneNumber(false)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * The trim drops leading and trailing characters at or below a space. Confirm is enabled only
     * at exactly six characters: "12345" disables it and "123456" enables it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val inputCode: String = "$s".trim { it <= ' ' }
        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).run {
            isEnabled = inputCode.length == 6
        }
        bindVerifyCode(inputCode)
    }

    /**
     * The keyboard's Done key only clicks confirm when it is enabled. Returning false lets the
     * default editor action still run.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).isEnabled) {
                requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).performClick()
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_avpncf_button_confirm -> {
                requestVerifyCodeConfirm()
            }

            R.id.avt_cp_avpncf_button_resend -> {
                requestVerifyCode()
            }

            R.id.avt_cp_avpncf_ly_verify_code_container -> {
                requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).requestFocus()
                (parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                    showSoftInput(
                        requireView().findViewById(R.id.avt_cp_avpncf_et_verify_code),
                        InputMethodManager.SHOW_IMPLICIT
                    )
                }
            }
        }
    }

    /**
     * With "123" the boxes show 1, 2 and 3, and the last three are blanked. Characters past the
     * sixth have no box and are not shown.
     */
    private fun bindVerifyCode(inputCode: String) {
        inputCode.toCharArray().run {
            arrTextView.forEachIndexed { index, textView ->
                if (size > index) {
                    textView.text = this[index].toString()
                } else {
                    textView.text = ""
                }

            }
        }
    }

    /**
     * Stops the timer and clears the timer text and the field before the request. Clearing the
     * field fires onTextChanged, which disables confirm and blanks all six boxes. Resend stays
     * disabled while the request is pending.
     */
    private fun requestVerifyCode() {
        verificationTimerStop()
        requireView().findViewById<TextView>(R.id.avt_cp_avpncf_tv_timer).text = ""
        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).setText("")
        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_resend).isEnabled = false

        ApiVerification.postVerification(
            VerificationPurposeType.DEFALUT,
            phoneNumber = parentActivity.phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onSuccess(success: ResVerificationCode) {
                    // The new ID is stored on the host so the next confirm sends it, and the
                    // countdown restarts at three minutes.
                    parentActivity.updateVerificationID(success.verificationID)
                    verificationTimerStart()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    // The timer was stopped above, so nothing else would re-enable resend. The
                    // lambda given to showDialog restores the prompt and the button.
                    failure.showDialog(parentActivity as Activity) {
                        requireView().findViewById<TextView>(R.id.avt_cp_avpncf_tv_timer)
                            .setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_resend).isEnabled = true
                    }
                }
            }
        )
    }

    private fun requestVerifyCodeConfirm() {
        // The dialog is dismissed on failure here, or on success through the nextWork lambda
        // passed to requestPhoneNumber.
        loadingDialog.show()
        ApiVerification.putVerification(
            parentActivity.verificationID,
            requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).text.toString(),
            object : IEnvelopeCallback<ResVerify> {
                override fun onSuccess(success: ResVerify) {
                    // Stopping first keeps onFinish from disabling confirm or replacing the timer
                    // text while the account update runs.
                    verificationTimerStop()
                    requestPhoneNumber(parentActivity.phoneNumber) {
                        loadingDialog.dismiss()
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(parentActivity as Activity) {
                        // Clearing the field also disables confirm and blanks the boxes through
                        // onTextChanged.
                        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).setText("")
                    }
                }
            }
        )
    }

    /**
     * Sends the phone number with phoneVerified set to true. On success it saves both values to
     * PrefRepository, calls Flower.profileUpdate, shows a toast and then runs nextWork and closes
     * the host activity. On failure it runs nextWork and clears the code. Callers therefore get
     * nextWork on both outcomes.
     */
    internal fun requestPhoneNumber(phoneNumber: String, nextWork: () -> Unit) {
        ReqUser(phone = phoneNumber, phoneVerified = true).run {
            ApiAccount.putMe(this, object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    PrefRepository.Account.phoneNumber = phoneNumber
                    PrefRepository.Account.phoneNumberVerified = true
                    Flower.profileUpdate()
                    parentActivity.showToast(
                        R.string.zenrovel_string_account_phone_number_verify_complete
                    ) {
                        nextWork.invoke()
                        parentActivity.closeActivity()
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(parentActivity as Activity) {
                        nextWork.invoke()
                        requireView().findViewById<EditText>(R.id.avt_cp_avpncf_et_verify_code).setText("")
                    }
                }
            })
        }
    }

    internal fun verificationTimerStart() {
        // Cancels any running timer so two countdowns never write the same views.
        countDownTimer?.cancel()
        countDownTimer = null
        // Ticks every 500 ms, so each whole second is normally drawn at least once even when a
        // tick arrives late.
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    // Callbacks may arrive after the view is gone. They act only when
                    // isAvailable() returns true, and any exception is printed rather than thrown.
                    if (isAvailable()) {
                        timerExpired = false
                        // Rounds up, so 179400 ms left gives 180 and shows 03 and 00 with their
                        // minute and second labels, and 400 ms left still shows 1 second.
                        val second = ceil((millisUntilFinished.toDouble() / 1000.0)).toInt()
                        requireView().findViewById<TextView>(R.id.avt_cp_avpncf_tv_timer).text = String.format(
                            "%02d%s %02d%s",
                            (second / 60),
                            "분",
                            (second % 60),
                            "초"
                        )
                        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_resend).run {
                            // At 29500 ms the rounded value is 30 and resend stays disabled. At
                            // 29000 ms it is 29 and resend is enabled.
                            isEnabled = second < retryTime
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

            override fun onFinish() {
                try {
                    if (isAvailable()) {
                        // On expiry confirm is disabled, and the next text change can enable it
                        // again.
                        timerExpired = true
                        requireView().findViewById<Button>(R.id.avt_cp_avpncf_button_confirm).run {
                            isEnabled = false
                        }
                        requireView().findViewById<TextView>(R.id.avt_cp_avpncf_tv_timer)
                            ?.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }.start()
    }

    /**
     * Marks the countdown as ended without touching any view. Callers set the text and buttons
     * themselves.
     */
    internal fun verificationTimerStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        timerExpired = true
    }

    override fun onDetach() {
        // Cancelled on detach so no tick or finish callback runs against a fragment with no host.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        try {
            // Wrapped in try because dismiss runs on every stop, whether or not the dialog is
            // showing.
            loadingDialog.dismiss()
            LogTracer.i { "${PhoneNumberCodeFragment.NAME} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "PhoneNumberCodeFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Repeats the onStop dismissal, because the fragment can be destroyed while the dialog
            // is still up.
            loadingDialog.dismiss()
            LogTracer.i { "${PhoneNumberCodeFragment.NAME} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "PhoneNumberCodeFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    companion object {
        /**
         * Used as the tag in the lifecycle log messages.
         */
        const val NAME = "PhoneNumberCodeFragment"
        const val CODE = "00000"

        /**
         * Takes no arguments, because the phone number and verification ID are read from the host
         * activity.
         */
        fun createInstance(): PhoneNumberCodeFragment {
            return PhoneNumberCodeFragment()
        }
    }
}
