/*
 * Lets the user enter an invite code and send it to the server. The confirm button is enabled only
 * while the field holds text. Either the button or the keyboard's Done action runs a local format
 * check before the code is posted through ApiInvite. A companion flag, set in start from the
 * caller's type, picks the header title, decides whether the sub-description shows and whether
 * leaving asks for confirmation. On success the field is cleared and, after a short delay, cash
 * data is synchronized before the screen closes; on failure the button is re-enabled for a retry.
 */
package com.zenrovel.sdk.cashbutton.ui.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.verifyInviteCode
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * The activity is its own TextWatcher and editor-action listener; both are registered on the code
 * field in onCreate.
 */
internal class InviteInputCodeActivity : AppBaseActivity(), TextWatcher, TextView.OnEditorActionListener {
    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    companion object {
        const val NAME = "InviteInputCodeActivity"
        const val CODE = "00100"
        /**
         * Lives in the companion, so it is shared by every instance and only start writes it;
         * launching the activity any other way keeps whatever value the last start call left.
         */
        var isStartFromInviteMain = false

        fun start(activity: Activity) {
            isStartFromInviteMain = (activity is InviteFriendMainActivity)

            val intent = Intent(activity, InviteInputCodeActivity::class.java).apply {
                // With CLEAR_TOP, an existing instance in the task has the activities above it
                // removed instead of a second copy being stacked.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent = intent, transition = ActivityTransitionType.NONE.value, close = false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.avtcb_ly_invite_input_code_activity)

        findViewById<TextView>(R.id.avt_cp_iica_header_title).apply {
            text = getString(if (isStartFromInviteMain) R.string.zenrovel_string_invite_friend_code_title_from_invite_main else R.string.zenrovel_string_invite_friend_code_title)
        }

        findViewById<TextView>(R.id.avt_cp_iica_tv_invite_sub_description).toVisible(!isStartFromInviteMain)

        findViewById<HeaderBaseView>(R.id.avt_cp_iica_header).actionClose {
            onBackPressed()
        }

        findViewById<TextView>(R.id.avt_cp_iica_tv_invite_input_code_caution).text =
            getString(R.string.zenrovel_string_invite_friend_input_code_caution).toHtml

        findViewById<EditText>(R.id.avt_cp_iica_et_invite_code).addTextChangedListener(this)
        findViewById<EditText>(R.id.avt_cp_iica_et_invite_code).setOnEditorActionListener(this)

        findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).apply {
            // Starts disabled because the field starts empty; onTextChanged toggles it from then
            // on.
            isEnabled = false
        }.setOnClickListener {
            verifyInviteCode()
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Any non-empty text, even spaces only, enables the button; a null sequence leaves it
     * unchanged. The real format check is left to verifyInviteCode.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).apply {
                isEnabled = it.isNotEmpty()
            }
        }
    }

    override fun onBackPressed() {
        // When not opened from the invite main screen, leaving needs confirmation: the positive
        // button finishes, and the empty negative handler keeps the screen open.
        if (!isStartFromInviteMain) {
            MessageDialogHelper.determine(
                activity = this,
                message = R.string.zenrovel_string_invite_friend_finish_info_from_invite_main,
                positiveResId = R.string.zenrovel_string_button_confirm,
                negativeResId = R.string.zenrovel_string_button_cancel,
                positiveClicked = {
                    finish()
                }, negativeClicked = {
                }).show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returning false leaves the action unconsumed, so the editor's default Done handling still
     * runs. The click is forwarded only when the button is enabled, so an empty field or a request
     * in flight is ignored.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val button = findViewById<Button>(R.id.avt_cp_iica_input_code_confirm)
            if (button.isEnabled) {
                findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).performClick()
            }
        }
        return false
    }

    private fun verifyInviteCode() {
        findViewById<EditText>(R.id.avt_cp_iica_et_invite_code)
            .let {
                // A code that fails the verifyInviteCode check only shows a toast, and no request
                // is sent.
                if (it.text.toString().verifyInviteCode.not()) {
                    showToast(getString(R.string.zenrovel_string_invite_wrong_code))
                } else {
                    requestInviteCode()
                }
            }
    }

    private fun requestInviteCode() {
        // The button is disabled and relabeled for the duration of the call, so repeated taps
        // cannot post the same code twice.
        loadingDialog.show()
        findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).apply {
            text = getString(R.string.zenrovel_string_button_calling_api)
        }.apply {
            isEnabled = false
        }
        var inviteCode = findViewById<EditText>(R.id.avt_cp_iica_et_invite_code).text.toString()
        ApiInvite.postInviteUser(inviteCode, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                // Clearing the field also fires onTextChanged, which disables the button on its
                // own as well.
                findViewById<EditText>(R.id.avt_cp_iica_et_invite_code).setText("")
                findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).apply {
                    isEnabled = false
                }.apply {
                    setText(R.string.zenrovel_string_button_confirm)
                }
                showToast(getString(R.string.zenrovel_string_invite_request_completed))
                // The 1500 ms delay keeps the loading dialog up while the toast shows. finish runs
                // in the synchronization callback, whatever values that callback passes.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadingDialog.dismiss()
                    AppDataStore.Cash.synchronization { _, _ ->
                        finish()
                    }
                }, 1500L)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                // The typed code is kept, so re-enabling the button with its normal label lets the
                // user retry or edit it.
                failure.showToast(this@InviteInputCodeActivity)
                findViewById<Button>(R.id.avt_cp_iica_input_code_confirm).apply {
                    isEnabled = true
                }.apply {
                    setText(R.string.zenrovel_string_button_confirm)
                }
            }
        })
    }
}
