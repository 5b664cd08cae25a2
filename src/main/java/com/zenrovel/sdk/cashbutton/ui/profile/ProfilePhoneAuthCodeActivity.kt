/*
 * Runs the screen where the user confirms a new phone number by typing a six-digit code sent by
 * SMS or similar, then saves that number to the account. The caller passes a parcel with the phone
 * number and a verification ID. Typed text is mirrored digit by digit into six display cells.
 * Confirm checks the code with putVerification and, on success, updates the account with putMe,
 * stores the number locally and finishes. Resend requests a fresh verification ID and restarts a
 * three-minute countdown, which enables resend late in the window and disables confirm when it
 * runs out; the single countDownTimer is cancelled before every restart and on destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PhoneNumberParcel
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * The activity is its own text watcher, editor-action listener and click listener, so onClick has
 * to tell its sources apart by view id.
 */
class ProfilePhoneAuthCodeActivity : AppBaseActivity(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val NAME: String = "ProfilePhoneAuthCodeActivity"
        const val CODE: String = "00100"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of this screen to the top of the
         * task instead of stacking a second one. The extra key must match the one read in
         * onCreate.
         */
        fun start(activity: Activity, parcel: PhoneNumberParcel, close: Boolean = false) {
            val intent = Intent(activity, ProfilePhoneAuthCodeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:profile-phone-number-auth", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, close)
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * retryTime is in seconds and is compared with the whole seconds left in onTick; expireTime is
     * 180000 ms, which is three minutes.
     */
    private val retryTime = 30
    private val expireTime = 180000L
    private var countDownTimer: CountDownTimer? = null
    private var timerExpired = false
    private lateinit var phoneNumber: String
    /**
     * Set from the parcel in onCreate and replaced after each successful resend, so confirm always
     * sends the newest ID.
     */
    private lateinit var verificationID: String
    /**
     * Holds the six code cells in on-screen order; bindVerifyCode writes the character at each
     * index into the cell at the same index.
     */
    private val arrTextView = ArrayList<TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_profile_phone_auth_code_activity)
        val parcel = extraParcel<PhoneNumberParcel>("parcel:profile-phone-number-auth")
        // A missing parcel or field becomes an empty string, so both lateinit fields are set
        // before any other method reads them.
        phoneNumber = parcel?.phoneNumber ?: ""
        verificationID = parcel?.verificationID ?: ""
        when {
            // If either value is empty, only an error dialog is shown, whose confirm opens
            // ProfilePhoneAuthActivity. No listeners are attached and no timer starts.
            phoneNumber.isEmpty() || verificationID.isEmpty() -> {
                MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_error_common) {
                    ProfilePhoneAuthActivity.start(this, true)
                }.show()
            }
            else -> {
                findViewById<HeaderSmallView>(R.id.avt_cp_ppaca_header).actionBack { finish() }
                // Insertion order decides which digit each cell shows, so the first id here gets
                // the first character.
                arrTextView.add(findViewById(R.id.avt_cp_ppaca_tv_code_1))
                arrTextView.add(findViewById(R.id.avt_cp_ppaca_tv_code_2))
                arrTextView.add(findViewById(R.id.avt_cp_ppaca_tv_code_3))
                arrTextView.add(findViewById(R.id.avt_cp_ppaca_tv_code_4))
                arrTextView.add(findViewById(R.id.avt_cp_ppaca_tv_code_5))
                arrTextView.add(findViewById(R.id.avt_cp_ppaca_tv_code_6))
                findViewById<LinearLayout>(R.id.avt_cp_ppaca_ly_code_container).setOnClickListener(this)
                findViewById<EditText>(R.id.avt_cp_ppaca_et_input_code).setOnEditorActionListener(this)
                findViewById<EditText>(R.id.avt_cp_ppaca_et_input_code).addTextChangedListener(this)
                findViewById<Button>(R.id.avt_cp_ppaca_button_confirm).setOnClickListener(this)
                findViewById<Button>(R.id.avt_cp_ppaca_button_resend).setOnClickListener(this)
                findViewById<TextView>(R.id.avt_cp_ppaca_tv_phone_number).text =
                    String.format(getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent), this.phoneNumber.makePhoneNumberFormat())
                // Started last because onTick and onFinish look up views from the layout set
                // above.
                verificationTimerStart()
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops any further tick callbacks from touching views after the activity is
        // gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Confirm is enabled only when the trimmed text has exactly six characters, so "12345" leaves
     * it disabled and "123456" enables it. The cells are redrawn on every change.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s.toString().trim().run {
            findViewById<Button>(R.id.avt_cp_ppaca_button_confirm).isEnabled = (this.length == 6)
            bindVerifyCode(this)
        }
    }

    /**
     * Returning false lets the system also handle the action in its usual way after the confirm
     * click.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (findViewById<Button>(R.id.avt_cp_ppaca_button_confirm).isEnabled) {
                findViewById<Button>(R.id.avt_cp_ppaca_button_confirm).performClick()
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ppaca_ly_code_container -> {
                findViewById<EditText>(R.id.avt_cp_ppaca_et_input_code).requestFocus()
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(findViewById(R.id.avt_cp_ppaca_et_input_code), InputMethodManager.SHOW_IMPLICIT)
            }
            R.id.avt_cp_ppaca_button_confirm -> {
                requestVerifyCodeConfirm()
            }
            R.id.avt_cp_ppaca_button_resend -> {
                requestVerifyCode()
            }
        }
    }

    /**
     * Each cell shows the character at its own index, or blank if the input is shorter. With
     * "123", cells 0 to 2 show 1, 2 and 3, and cells 3 to 5 are cleared. Characters past the sixth
     * have no cell and are not shown.
     */
    private fun bindVerifyCode(inputCode: String) {
        val code = inputCode.toCharArray()
        code.size.let { count ->
            arrTextView.forEachIndexed { idx, _ ->
                arrTextView.getOrNull(idx)?.text = if (count > idx) "${code[idx]}" else ""
            }
        }
    }

    /**
     * The timer is stopped first so that a pending tick cannot re-enable resend during the
     * request. Clearing the input fires onTextChanged, which blanks the cells and disables
     * confirm. Resend stays disabled until the request finishes, which blocks duplicate requests.
     */
    private fun requestVerifyCode() {
        this.verificationTimerStop()
        findViewById<TextView>(R.id.avt_cp_ppaca_tv_timer).also {
            it.text = ""
        }
        findViewById<EditText>(R.id.avt_cp_ppaca_et_input_code).also {
            it.setText("")
        }
        findViewById<Button>(R.id.avt_cp_ppaca_button_resend).also {
            it.isEnabled = false
        }
        loadingDialog.show()
        ApiVerification.postVerification(
            type = VerificationPurposeType.PROFILE_UPDATE,
            phoneNumber = this@ProfilePhoneAuthCodeActivity.phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                // After the error dialog, the timer text asks the user to request a code again and
                // resend is enabled; no countdown runs in this state.
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@ProfilePhoneAuthCodeActivity) {
                        findViewById<TextView>(R.id.avt_cp_ppaca_tv_timer).setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        findViewById<Button>(R.id.avt_cp_ppaca_button_resend).isEnabled = true
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    loadingDialog.dismiss()
                    // Replacing the ID before restarting the timer means the next confirm sends
                    // the code against the new request.
                    this@ProfilePhoneAuthCodeActivity.verificationID = success.verificationID
                    this@ProfilePhoneAuthCodeActivity.verificationTimerStart()
                }
            }
        )
    }

    private fun requestVerifyCodeConfirm() {
        loadingDialog.show()
        val verificationCode = findViewById<EditText>(R.id.avt_cp_ppaca_et_input_code).text.toString()
        ApiVerification.putVerification(
            verificationID = verificationID,
            verificationCode = verificationCode,
            callback = object : IEnvelopeCallback<ResVerify> {
                // After the dialog the input is cleared, which also disables confirm through
                // onTextChanged. The countdown keeps running, so the user can retry within the
                // same window.
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@ProfilePhoneAuthCodeActivity) {
                        findViewById<EditText>(R.id.avt_cp_ppaca_et_input_code).setText("")
                    }
                }

                // The loading dialog is kept open here and is dismissed only when
                // requestPhoneNumber calls nextWork, so it covers both network calls.
                override fun onSuccess(success: ResVerify) {
                    this@ProfilePhoneAuthCodeActivity.verificationTimerStop()
                    this@ProfilePhoneAuthCodeActivity.requestPhoneNumber(this@ProfilePhoneAuthCodeActivity.phoneNumber) {
                        loadingDialog.dismiss()
                    }
                }
            }
        )
    }

    /**
     * On success the phone number and verified flag are saved to preferences and
     * Flower.profileUpdate is called. The activity then shows a toast and, from the toast
     * callback, runs nextWork and finishes. On failure it shows the error dialog and then does the
     * same, so the screen closes in both cases.
     */
    private fun requestPhoneNumber(phoneNumber: String, nextWork: () -> Unit) {
        ApiAccount.putMe(
            ReqUser(phone = phoneNumber),
            object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    PrefRepository.Account.phoneNumber = phoneNumber
                    PrefRepository.Account.phoneNumberVerified = true
                    Flower.profileUpdate()
                    this@ProfilePhoneAuthCodeActivity.showToast(
                        R.string.zenrovel_string_phone_number_has_been_changed
                    ) {
                        nextWork()
                        this@ProfilePhoneAuthCodeActivity.finish()
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(this@ProfilePhoneAuthCodeActivity) {
                        nextWork()
                        this@ProfilePhoneAuthCodeActivity.finish()
                    }
                }
            }
        )
    }

    private fun verificationTimerStart() {
        countDownTimer?.cancel()
        countDownTimer = null
        // Ticks every 500 ms, so the seconds display updates at least once for each whole second.
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    timerExpired = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                try {
                    // Rounding up keeps the display from showing zero early. For example, 179500
                    // ms becomes 180, shown as 03 minutes 00 seconds, and 29400 ms becomes 30.
                    val remain = Math.ceil(millisUntilFinished.toDouble() / 1000.0).toInt()
                    findViewById<TextView>(R.id.avt_cp_ppaca_tv_timer).text = String.format("%02d분 %02d초", remain / 60, remain % 60)
                    // Resend is enabled only when fewer than 30 whole seconds remain: 29400 ms
                    // rounds up to 30 and keeps it disabled, while 29000 ms gives 29 and enables
                    // it.
                    findViewById<Button>(R.id.avt_cp_ppaca_button_resend).isEnabled = (remain < retryTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // On expiry confirm is disabled and the timer text asks the user to request a new
            // code. Resend is already enabled from the last ticks.
            override fun onFinish() {
                try {
                    timerExpired = true
                    findViewById<Button>(R.id.avt_cp_ppaca_button_confirm).isEnabled = false
                    findViewById<TextView>(R.id.avt_cp_ppaca_tv_timer).setText(R.string.zenrovel_string_please_request_authentication_number_again)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    /**
     * Clearing the reference lets verificationTimerStart and onDestroy treat a stopped timer the
     * same way as one that was never started.
     */
    private fun verificationTimerStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        timerExpired = true
    }
}
