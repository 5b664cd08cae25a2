/*
 * Lets the user enter a new email address, checks its trimmed form with verifyEmail on every
 * keystroke, and sends it to ApiAccount.putMe on confirm. The confirm button starts disabled, and
 * onTextChanged is the only place that enables it. A tap, or Done on the keyboard while the button
 * is enabled, goes to onClick, which passes the trimmed text to requestEmail. On success, the
 * email is saved to PrefRepository, Flower.profileUpdate() is called, and the activity closes only
 * from the confirmation dialog's callback. On failure, an error dialog is shown and the screen
 * stays open.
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
import com.zenrovel.sdk.cashbutton.core.extension.verifyEmail
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class ProfileEmailActivity : AppBaseActivity(), TextWatcher,
    TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        /**
         * CODE has the same value as ProfileAgeActivity.CODE.
         */
        const val CODE = "00100"
        const val NAME = "ProfileEmailActivity"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an instance that already exists in the task and removes
         * the activities above it, instead of opening a duplicate.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileEmailActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) },
                ActivityTransitionType.NONE.value
            )
        }
    }
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_profile_email_activity)
        findViewById<HeaderSmallView>(R.id.avt_cp_pea_header).actionBack { finish() }
        // The button is disabled explicitly so the user cannot confirm before any text has been
        // checked.
        findViewById<Button>(R.id.avt_cp_pea_button_confirm).isEnabled = false
        findViewById<Button>(R.id.avt_cp_pea_button_confirm).setOnClickListener(this)
        findViewById<EditText>(R.id.avt_cp_pea_et_email).setOnEditorActionListener(this)
        findViewById<EditText>(R.id.avt_cp_pea_et_email).addTextChangedListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_pea_button_confirm -> {
                // The trimmed text is sent, matching the form that validation checked.
                this.requestEmail(findViewById<EditText>(R.id.avt_cp_pea_et_email).text.toString().trim { it <= ' ' })
            }
        }
    }

    /**
     * Done triggers a confirm only if validation has enabled the button. Otherwise nothing is
     * sent.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (findViewById<Button>(R.id.avt_cp_pea_button_confirm).isEnabled) {
                findViewById<Button>(R.id.avt_cp_pea_button_confirm).performClick()
            }
        }
        // Returning false leaves the event unconsumed, so the keyboard still does its default Done
        // handling.
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text is trimmed before verifyEmail, so leading or trailing blanks do not block a
        // valid address. onClick trims the same way before sending.
        if (s.toString().trim { it <= ' ' }.verifyEmail) {
            findViewById<Button>(R.id.avt_cp_pea_button_confirm).isEnabled = true
            findViewById<View>(R.id.avt_cp_pea_line_verify)
                .setBackgroundColor(Color.parseColor("#212121"))
        } else {
            // An invalid or empty address disables the button and switches the underline to the
            // invalid color.
            findViewById<Button>(R.id.avt_cp_pea_button_confirm).isEnabled = false
            findViewById<View>(R.id.avt_cp_pea_line_verify)
                .setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit

    /**
     * The email argument is already trimmed, so the server request and the local preference both
     * get the checked value.
     */
    private fun requestEmail(email: String) {
        ApiAccount.putMe(
            reqUser = ReqUser(email = email),
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    // The preference is written before Flower.profileUpdate() is called, and both
                    // happen only after the server accepts the change.
                    PrefRepository.Account.email = email
                    Flower.profileUpdate()
                    loadingDialog.dismiss()
                    // The activity closes only when the confirm dialog's callback runs, not
                    // directly after success.
                    MessageDialogHelper.confirm(
                        activity = this@ProfileEmailActivity,
                        message = R.string.zenrovel_string_email_has_been_changed,
                        callback = {
                            this@ProfileEmailActivity.finish()
                        }
                    ).show()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // The error dialog keeps the activity open, and its lambda moves focus back to
                    // the email field so the user can edit and retry.
                    failure.showDialog(this@ProfileEmailActivity) {
                        findViewById<EditText>(R.id.avt_cp_pea_et_email).requestFocus()
                    }
                }
            }
        )
    }
}
