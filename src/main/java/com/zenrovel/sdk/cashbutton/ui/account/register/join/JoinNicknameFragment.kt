/*
 * A registration step where the user enters a nickname, sees live pattern feedback, and submits it
 * for a server check before the host activity moves on. Each keystroke goes to onTextChanged,
 * which enables the next button and recolors the underline and hint only while the trimmed text
 * passes verifyNickname. The keyboard's done action clicks that button only when it is enabled.
 * onClick checks the text again, then requestNicknameVerify shows the loading dialog and calls
 * ApiAccount.getNickname. On success the nickname is stored on AccountRegisterActivity and the
 * gender step opens; on failure a dialog is shown and closing it refocuses the field.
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
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.verifyNickname
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class JoinNicknameFragment : AppBaseFragment(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val NAME = "JoinNicknameFragment"
        const val CODE = "00000"

        fun createInstance(): JoinNicknameFragment = JoinNicknameFragment()
    }

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast fails unless the host is AccountRegisterActivity, and every later callback
        // relies on parentActivity and loadingDialog having been set here.
        this.parentActivity = (this.lifecycleActivity as AccountRegisterActivity)
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    /**
     * With no parent passed, the layout_ attributes on the XML root are not applied.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.avtcb_ly_account_join_nickname_fragment, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init view
        this.requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next)?.isEnabled = false
        // The button starts disabled and stays so until onTextChanged sees a nickname that passes
        // the pattern.
        this.requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next)?.setOnClickListener(this)
        this.requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname)?.setOnEditorActionListener(this)
        this.requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname)?.addTextChangedListener(this)

        this.requireView().findViewById<ImageView>(R.id.avt_cp_ajnf_iv_action_back)?.setOnClickListener {
            // The back arrow returns to the terms step.
            this.parentActivity.moveJoinTerms(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajnf_button_next -> {
                // Unlike onTextChanged, this value is not trimmed, so surrounding spaces reach
                // verifyNickname and the request; " neo" can enable the button yet take the dialog
                // branch here.
                val nicknameEntered = this.requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname)?.text.toString()
                if (nicknameEntered.verifyNickname) {
                    this.requestNicknameVerify(nicknameEntered)
                } else {
                    // The dialog's callback puts focus back on the field so the user can edit the
                    // nickname.
                    MessageDialogHelper.confirm(
                        activity = this.parentActivity,
                        message = R.string.zenrovel_string_there_is_a_special_pattern_when_making_nicknames
                    ) {
                        this.requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname)?.requestFocus()
                    }.subject(R.string.zenrovel_string_change_nickname).show()
                }
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // Clicking only an enabled button keeps text that fails the pattern from reaching
                // onClick through the keyboard.
                if (this.requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next)?.isEnabled == true) {
                    this.requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next)?.performClick()
                }
            }
        }
        // The action is not reported as consumed, so the system's default handling for it still
        // runs.
        return false
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The trim removes spaces and control characters at both ends, so "  neo\n" is checked as
        // "neo".
        val nickname: String = s.toString().trim { it <= ' ' }
        // Valid input gives a dark underline and grey hint; invalid input disables the button and
        // turns both red.
        if (nickname.verifyNickname) {
            this.requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next)?.isEnabled = true
            this.requireView().findViewById<View>(R.id.avt_cp_ajnf_line_verify)?.setBackgroundColor(Color.parseColor("#212121"))
            this.requireView().findViewById<TextView>(R.id.avt_cp_ajnf_tv_nickname_pattern)?.setTextColor(Color.parseColor("#757575"))
        } else {
            this.requireView().findViewById<Button>(R.id.avt_cp_ajnf_button_next)?.isEnabled = false
            this.requireView().findViewById<View>(R.id.avt_cp_ajnf_line_verify)?.setBackgroundColor(Color.parseColor("#FF213D"))
            this.requireView().findViewById<TextView>(R.id.avt_cp_ajnf_tv_nickname_pattern)?.setTextColor(Color.parseColor("#FF213D"))
        }
    }

    private fun requestNicknameVerify(nickname: String) {
        // The dialog stays up until one of the callbacks dismisses it, or until onStop or
        // onDestroy does.
        this.loadingDialog.show()
        ApiAccount.getNickname(
            nickname,
            object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    // A response that arrives after the fragment is no longer available is
                    // ignored, so views and the activity are not touched.
                    if (this@JoinNicknameFragment.isAvailable()) {
                        this@JoinNicknameFragment.loadingDialog.dismiss()
                        // The nickname is stored before the gender step is opened, so that step
                        // can read it.
                        this@JoinNicknameFragment.parentActivity.updateNickname(nickname)
                        this@JoinNicknameFragment.parentActivity.moveJoinGender(true)
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (this@JoinNicknameFragment.isAvailable()) {
                        this@JoinNicknameFragment.loadingDialog.dismiss()
                        // The failure dialog's callback refocuses the nickname field for another
                        // try.
                        failure.showDialog(this@JoinNicknameFragment.parentActivity) {
                            this@JoinNicknameFragment.requireView().findViewById<EditText>(R.id.avt_cp_ajnf_et_nickname)?.requestFocus()
                        }
                    }
                }
            })
    }

    override fun onStop() {
        super.onStop()
        try {
            // This closes a dialog left open by a request still in flight; any exception from
            // dismiss is logged, not thrown.
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinNicknameFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinNicknameFragment -> onStop -> dismiss -> error -> " + e.message }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The same dismissal runs again on destroy, with errors likewise only logged.
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinNicknameFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinNicknameFragment -> onDestroy -> dismiss -> error -> " + e.message }
        }
    }
}
