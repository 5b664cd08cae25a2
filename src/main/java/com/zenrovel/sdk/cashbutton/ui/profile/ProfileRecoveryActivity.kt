/*
 * Shows the account's providerUserID as a recovery code and lets the user copy it to the clipboard
 * or send it by email. onCreate fills the text view once and registers this activity as the click
 * listener for both buttons. onClick picks the action by view id, and both actions read
 * PrefRepository again at click time instead of reusing the displayed text.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageTextHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class ProfileRecoveryActivity : AppBaseActivity(), View.OnClickListener {

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileRecoveryActivity"

        /**
         * Unlike the phone screen, this always passes false for the close argument of the start
         * extension.
         */
        fun start(activity: Activity) {
            Intent(activity, ProfileRecoveryActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.also {
                activity.start(it, ActivityTransitionType.NONE.value, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.avtcb_ly_profile_recovery_activity)

        findViewById<HeaderSmallView>(R.id.avt_cp_pra_header).actionBack { finish() }

        // The code is set once in onCreate, so later changes to the stored value only show once
        // the activity is recreated.
        findViewById<TextView>(R.id.avt_cp_pra_tv_recovery_code).apply {
            text = PrefRepository.Account.providerUserID
        }

        findViewById<Button>(R.id.avt_cp_pra_button_clipboard).setOnClickListener(this)
        findViewById<Button>(R.id.avt_cp_pra_button_email).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_pra_button_clipboard -> {
                // The clip holds the current providerUserID under a fixed label, and a toast then
                // confirms the copy.
                with(getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager) {
                    setPrimaryClip(
                        ClipData.newPlainText(
                            "회원코드", PrefRepository.Account.providerUserID
                        )
                    )
                }
                showToast("회원코드가 복사 되었습니다.")
            }
            R.id.avt_cp_pra_button_email -> {
                // ACTION_SENDTO with a mailto: URI limits the matching apps to those that handle
                // mail.
                Intent(Intent.ACTION_SENDTO).apply {
                    type = "plain/Text"
                    data = Uri.parse("mailto:")
                    // A recipient is added only when the stored email is non-empty. Otherwise the
                    // user must fill it in.
                    if (PrefRepository.Account.email.isNotEmpty()) {
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(PrefRepository.Account.email))
                    }
                    // The subject and body are both built by MessageTextHelper using this activity
                    // as the context.
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        MessageTextHelper.makeRecoveryCodeEmailSubject(this@ProfileRecoveryActivity)
                    )
                    putExtra(
                        Intent.EXTRA_TEXT,
                        MessageTextHelper.makeRecoveryCodeEmailBody(this@ProfileRecoveryActivity)
                    )
                }.also {
                    // The intent goes through a chooser. ActivityNotFoundException is caught so
                    // that a device with no mail app shows a toast instead of crashing.
                    try {
                        startActivity(Intent.createChooser(it, "메일보내기"))
                    } catch (exception: ActivityNotFoundException) {
                        showToast("메일을 보낼 수 있는 앱이 필요합니다.")
                    }
                }
            }
        }
    }
}
