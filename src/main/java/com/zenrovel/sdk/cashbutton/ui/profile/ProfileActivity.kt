/*
 * Shows the signed-in account's profile from PrefRepository.Account and styles the screen as a
 * popup or a full page, based on a window-style parcel. Taps on each row open an editing screen or
 * helper through onClick. The values are bound again in every onResume, so changes made in child
 * screens appear when the user returns. Account withdrawal follows this order: a confirmation
 * dialog, then ApiAccount.putWithDraw, then clearing the stored accounts, then FlowLogin, and
 * finally a completion dialog whose button calls Flower and closes this screen.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.invite.InviteFriendMainActivity

import org.joda.time.DateTime

class ProfileActivity : AppBaseActivity(), View.OnClickListener {
    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileActivity"
        /**
         * Both window styles map to ActivityTransitionType.NONE, so the transition does not yet
         * depend on the style. The parcel is stored under "parcel:window-style", and onCreate
         * reads it back with the same key. If only one of the two keys changes, the parcel arrives
         * null and neither the header nor the close button is toggled.
         */
        fun start(activity: Activity, parcel: WindowStyleParcel) {
            Intent(activity, ProfileActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:window-style", parcel)
                val activityTransitionType = when (parcel.windowStyle) {
                    WindowStyleType.POPUP -> ActivityTransitionType.NONE
                    WindowStyleType.NORMAL -> ActivityTransitionType.NONE
                }.value
                // Inside apply, this is the Intent being built, so the configured Intent is what
                // gets started.
                activity.start(intent = this, transition = activityTransitionType, false)
            }
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    /**
     * Holds the parcel read in onCreate. It is null when the starting Intent carried no parcel
     * under the expected key.
     */
    private var parcel: WindowStyleParcel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_profile_activity)

        this.parcel = this.extraParcel<WindowStyleParcel>("parcel:window-style")
        // A null parcel falls into the else branch and leaves both the header and the close button
        // at their layout defaults.
        when (this.parcel?.windowStyle) {
            WindowStyleType.POPUP -> {
                this.findViewById<HeaderSmallView>(R.id.avt_cp_pa_header).toVisible(false)
                this.findViewById<ImageView>(R.id.avt_cp_pa_popupClose).toVisible(true)
            }
            WindowStyleType.NORMAL -> {
                this.findViewById<HeaderSmallView>(R.id.avt_cp_pa_header).toVisible(true)
                this.findViewById<ImageView>(R.id.avt_cp_pa_popupClose).toVisible(false)
            }
            else -> {}
        }

        // The invite-friend row is shown only when the app setting enables invites. Its click
        // handler is still registered below either way.
        this.findViewById<LinearLayout>(R.id.avt_cp_pa_wrap_invite_friend).toVisible(AppConstants.Setting.App.invite.useInvite)
        // The popup close button and the header back action both just finish the activity. Only
        // one of them is visible at a time.
        this.findViewById<ImageView>(R.id.avt_cp_pa_popupClose).setOnClickListener {
            this.finish()
        }
        this.findViewById<HeaderSmallView>(R.id.avt_cp_pa_header).actionBack {
            this.finish()
        }

        // Every tappable row uses this activity as its listener, and onClick dispatches on the
        // view id. A new row needs both a registration here and a branch there.
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_age).setOnClickListener(this)
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_gender).setOnClickListener(this)
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_nickname).setOnClickListener(this)
        this.findViewById<TextView>(R.id.avt_cp_pa_tv_attendance).setOnClickListener(this)
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_phone_number).setOnClickListener(this)
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_invite_friend).setOnClickListener(this)
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_recovery_code).setOnClickListener(this)
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_email_address).setOnClickListener(this)
        this.findViewById<TextView>(R.id.avt_cp_pa_tv_account_withdraw).setOnClickListener(this)
    }

    /**
     * Rebinding here instead of in onCreate means values edited in the child profile screens are
     * shown after returning.
     */
    override fun onResume() {
        super.onResume()
        this.bindProfile()
    }

    private fun bindProfile() {
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_nickname).text = PrefRepository.Account.nickname
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_recovery_code).text = PrefRepository.Account.providerUserID
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_phone_number).text =
            PrefRepository.Account.phoneNumber.makePhoneNumberFormat()
        // An empty stored email shows the hint string in its place, so the row never appears
        // blank.
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_email_address).text =
            if (PrefRepository.Account.email.isNotEmpty()) PrefRepository.Account.email
            else this.getString(R.string.zenrovel_string_enter_email_hint)
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_gender).text = PrefRepository.Account.gender.toNameValue()

        // The raw birth year is set first, so the row still has text if the conversion below
        // throws.
        this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_age).text = PrefRepository.Account.birthYear
        try {
            val birthYear = PrefRepository.Account.birthYear.toInt()
            val currentYear = DateTime.now().year
            // age rounded down to its decade
            val age = (currentYear - birthYear + 1) / 10 * 10
            // An age of 0 or less, for example from a birth year later than the current year,
            // shows the raw stored value instead of a decade label.
            this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_age).text = if (age > 0) String.format(
                this.getString(R.string.zenrovel_string_generation_age), age
            ) else PrefRepository.Account.birthYear
        } catch (e: Exception) {
            // An empty or non-numeric birth year makes toInt throw. In that case the raw stored
            // text is kept.
            this.findViewById<AppCompatTextView>(R.id.avt_cp_pa_tv_age).text = PrefRepository.Account.birthYear
        }

        // The recovery-link row and the withdraw row are shown only for accounts whose provider
        // type is RECOVERY. For any other type they are GONE.
        this.findViewById<LinearLayout>(R.id.avt_cp_pa_ly_account_link_recovery).visibility =
            if (PrefRepository.Account.providerType == UserProviderType.RECOVERY) View.VISIBLE
            else View.GONE

        this.findViewById<LinearLayout>(R.id.avt_cp_pa_wrap_account_withdraw).visibility =
            if (PrefRepository.Account.providerType == UserProviderType.RECOVERY) View.VISIBLE
            else View.GONE

    }

    override fun onClick(v: View?) {
        // A null view yields a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.avt_cp_pa_tv_nickname -> ProfileNicknameActivity.start(this)
            R.id.avt_cp_pa_tv_recovery_code -> ProfileRecoveryActivity.start(this)
            R.id.avt_cp_pa_tv_phone_number -> ProfilePhoneAuthActivity.start(this)
            R.id.avt_cp_pa_tv_email_address -> ProfileEmailActivity.start(this)
            R.id.avt_cp_pa_tv_gender -> ProfileGenderActivity.start(this)
            R.id.avt_cp_pa_tv_age -> ProfileAgeActivity.start(this)
            R.id.avt_cp_pa_tv_attendance -> AttendanceMissionHelper.show(this)
            R.id.avt_cp_pa_tv_invite_friend -> InviteFriendMainActivity.start(this)
            R.id.avt_cp_pa_tv_account_withdraw -> {
                MessageDialog.create(this).apply {
                    // Making the dialog non-cancelable means it can only be closed through the
                    // withdraw or cancel button.
                    cancelable(false)
                    message(R.string.zenrovel_string_account_withdraw_confirm_message)
                    positive(textRes = R.string.zenrovel_string_button_withdraw, callback = object : MessageDialog.IDialogEvent {
                        override fun onCallback(dialog: DialogInterface) {
                            dialog.dismiss()
                            // The dialog is dismissed before the request starts. The request's own
                            // dialogs then show on their own.
                            this@ProfileActivity.requestWithdraw()
                        }
                    })
                    negative(textRes = R.string.zenrovel_string_button_cancel, callback = object : MessageDialog.IDialogEvent {
                        override fun onCallback(dialog: DialogInterface) {
                            dialog.dismiss()
                        }
                    })
                    show()
                }

            }
        }
    }

    /**
     * On success, the stored accounts are cleared before FlowLogin runs. The flow's result,
     * success or failure, is only passed on to withdrawAfter. On a network failure, only an error
     * dialog is shown, and the stored account is left as it was.
     */
    private fun requestWithdraw() {
        ApiAccount.putWithDraw(object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                PrefRepository.clearAccounts()
                FlowLogin(object : FlowLogin.IFlowCallback {
                    override fun onSuccess() {
                        this@ProfileActivity.withdrawAfter(true)
                    }

                    override fun onFailure(failureType: FlowLogin.FlowLoginFailureType) {
                        this@ProfileActivity.withdrawAfter(false)
                    }
                }).requestFlow()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                MessageDialogHelper.confirm(this@ProfileActivity, R.string.zenrovel_string_account_withdraw_fail_message).show()
            }
        })
    }

    /**
     * Runs after the login flow that follows a completed withdrawal. The same completion message
     * shows whether or not that flow succeeded. When the user confirms, a failed flow also
     * triggers Flower.cashButtonDismiss. In both cases Flower.withdrawA runs next, and then this
     * screen finishes.
     */
    private fun withdrawAfter(success: Boolean) {
        MessageDialogHelper.confirm(this, R.string.zenrovel_string_account_withdraw_complete_message) {
            if (!success) {
                Flower.cashButtonDismiss()
            }
            Flower.withdrawA()
            this@ProfileActivity.finish()
        }.show()
    }
}
