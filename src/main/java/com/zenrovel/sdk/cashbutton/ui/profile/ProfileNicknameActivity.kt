/*
 * Lets the user change their nickname. Every edit is checked with verifyNickname, which enables or
 * disables the next button and recolors the underline and hint. The Done key and the button both
 * lead to onClick. onClick calls ApiAccount.getNickname first and then ApiAccount.putMe. The
 * loading dialog stays open across both calls. The nickname is saved locally only after putMe
 * succeeds, and the screen then closes.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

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
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.verifyNickname
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * The activity is its own text, editor-action and click listener, so all input callbacks are wired
 * in onCreate and share this one instance.
 */
class ProfileNicknameActivity : AppBaseActivity(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileNicknameActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing instance in the task and clear
         * the activities above it, instead of stacking a second copy.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ProfileNicknameActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.avtcb_ly_profile_nickname_activity)

        this.findViewById<HeaderSmallView>(R.id.avt_cp_pna_header).actionBack { this@ProfileNicknameActivity.finish() }
        // The button starts disabled and is enabled only by onTextChanged, so nothing can be
        // submitted before the first valid edit.
        this.findViewById<Button>(R.id.avt_cp_pna_button_next).isEnabled = false
        this.findViewById<Button>(R.id.avt_cp_pna_button_next).setOnClickListener(this)
        this.findViewById<EditText>(R.id.avt_cp_pna_et_nickname).setOnEditorActionListener(this)
        this.findViewById<EditText>(R.id.avt_cp_pna_et_nickname).addTextChangedListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.avt_cp_pna_button_next) {
            val nickname = this.findViewById<EditText>(R.id.avt_cp_pna_et_nickname).text.toString()
            // This checks the raw, untrimmed field text, while onTextChanged checks trimmed text.
            // If the two results differ, the explanatory dialog is shown and focus goes back to
            // the field.
            if (nickname.verifyNickname) {
                this.requestNicknameVerify(nickname)
            } else {
                MessageDialogHelper.confirm(
                    activity = this@ProfileNicknameActivity,
                    message = R.string.zenrovel_string_there_is_a_special_pattern_when_making_nicknames
                ) { this@ProfileNicknameActivity.findViewById<EditText>(R.id.avt_cp_pna_et_nickname).requestFocus() }
                    .subject(R.string.zenrovel_string_change_nickname).show()
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done triggers a click only when the button is enabled, so the keyboard follows the same
        // rule as the button. Returning false leaves default IME handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (this.findViewById<Button>(R.id.avt_cp_pna_button_next).isEnabled
            ) this.findViewById<Button>(R.id.avt_cp_pna_button_next).performClick()
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Leading and trailing characters up to the space code point (spaces and control
        // characters) are removed before the check.
        val nickname = s.toString().trim { it <= ' ' }
        // The button state, underline color and hint color change together on every keystroke. The
        // invalid branch uses one shared color for both the line and the hint.
        if (nickname.verifyNickname) {
            this.findViewById<Button>(R.id.avt_cp_pna_button_next).isEnabled = true
            this.findViewById<View>(R.id.avt_cp_pna_line_verify)
                .setBackgroundColor(Color.parseColor("#212121"))
            this.findViewById<TextView>(R.id.avt_cp_pna_tv_nickname_pattern)
                .setTextColor(Color.parseColor("#757575"))
        } else {
            this.findViewById<Button>(R.id.avt_cp_pna_button_next).isEnabled = false
            this.findViewById<View>(R.id.avt_cp_pna_line_verify)
                .setBackgroundColor(Color.parseColor("#FF213D"))
            this.findViewById<TextView>(R.id.avt_cp_pna_tv_nickname_pattern)
                .setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private fun requestNicknameVerify(nickname: String) {
        // The dialog is shown here but not dismissed on success, because requestNickname takes
        // over and dismisses it once putMe finishes.
        this.loadingDialog.show()
        ApiAccount.getNickname(nickname, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                this@ProfileNicknameActivity.requestNickname(nickname)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // On a failed check, the dialog is dismissed, nothing is saved and focus returns
                // to the field when the error dialog is closed.
                loadingDialog.dismiss()
                failure.showDialog(this@ProfileNicknameActivity) {
                    this@ProfileNicknameActivity.findViewById<EditText>(R.id.avt_cp_pna_et_nickname)
                        .requestFocus()
                }
            }
        })
    }

    /**
     * This expects to run only after getNickname has succeeded, with the loading dialog already
     * showing.
     */
    fun requestNickname(nickname: String) {
        ApiAccount.putMe(reqUser = ReqUser(nickname = nickname), callback = object :
            IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                // The local nickname is written only after the server accepts it, so a failed
                // putMe leaves PrefRepository unchanged. Flower.profileUpdate is then raised
                // before the confirmation appears.
                PrefRepository.Account.nickname = nickname
                Flower.profileUpdate()
                loadingDialog.dismiss()
                MessageDialogHelper.confirm(
                    activity = this@ProfileNicknameActivity,
                    message = R.string.zenrovel_string_nickname_has_been_changed
                ) {
                    // The screen closes only when the confirmation dialog's callback runs, not as
                    // soon as the request succeeds.
                    this@ProfileNicknameActivity.finish()
                }.show()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // On a failed update, the loading dialog is closed and the field regains focus
                // after the error dialog, so the user can edit and retry.
                loadingDialog.dismiss()
                failure.showDialog(this@ProfileNicknameActivity) {
                    this@ProfileNicknameActivity.findViewById<EditText>(R.id.avt_cp_pna_et_nickname)
                        .requestFocus()
                }
            }
        })
    }

}
