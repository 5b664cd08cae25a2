/*
 * The final screen of account registration: when its view is created it sends the profile data
 * gathered by the parent activity to link the account. Only after the server accepts the link and
 * a profile update completes are the buttons wired, the recovery code shown and, if enabled,
 * invite-code entry opened. The buttons copy the code, open a mail chooser or close registration
 * onto the offerwall tab. One loading dialog spans the request and is dismissed on success, on
 * failure and again in onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageTextHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.invite.InviteInputCodeActivity
import java.util.UUID

internal class JoinCompleteFragment : AppBaseFragment(), View.OnClickListener {

    companion object {
        const val NAME: String = "JoinCompleteFragment"
        const val CODE: String = "00000"

        fun createInstance(): JoinCompleteFragment {
            return JoinCompleteFragment()
        }
    }

    /**
     * Assigned in onCreate. The cast throws ClassCastException if the host activity is not an
     * AccountRegisterActivity.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate, before onViewCreated, because requestAccountLink reads
        // phoneNumber, email, nickname and the other fields from this activity.
        this.parentActivity = this.lifecycleActivity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the layout parameters on the layout's root element are
        // not applied against the container.
        return inflater.inflate(R.layout.avtcb_ly_account_join_complete_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Button listeners are set only inside the success callback. Until the link succeeds the
        // buttons do nothing, and after a failure they are never wired.
        this.requestAccountLink {
            this.requireView().findViewById<Button>(R.id.avt_cp_ajcf_button_clipboard).setOnClickListener(this)
            this.requireView().findViewById<Button>(R.id.avt_cp_ajcf_button_email).setOnClickListener(this)
            this.requireView().findViewById<Button>(R.id.avt_cp_ajcf_button_complete).setOnClickListener(this)
            this.requireView().findViewById<TextView>(R.id.avt_cp_ajcf_tv_recovery_code).apply {
                // After a successful link with no relogin needed, this is the UUID token sent as
                // recoveryGuid. Otherwise it is whatever value was stored before.
                text = PrefRepository.Account.providerUserID
            }
            if (AppConstants.Setting.App.invite.useInvite) {
                InviteInputCodeActivity.start(this.parentActivity)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Copies the same stored providerUserID that is shown in the recovery-code text view,
            // then confirms with a toast.
            R.id.avt_cp_ajcf_button_clipboard -> {
                (this.parentActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                    setPrimaryClip(ClipData.newPlainText("회원코드", PrefRepository.Account.providerUserID))
                }.also {
                    this.parentActivity.showToast("회원코드가 복사 되었습니다.")
                }
            }

            R.id.avt_cp_ajcf_button_email -> {
                // ACTION_SENDTO with a mailto: URI limits handlers to mail apps. A recipient is
                // added only when a stored email exists, so an empty email leaves the To field
                // blank.
                val email = Intent(Intent.ACTION_SENDTO).apply {
                    type = "plain/Text"
                    data = Uri.parse("mailto:")
                    if (PrefRepository.Account.email.isNotEmpty()) {
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(PrefRepository.Account.email))
                    }
                    putExtra(Intent.EXTRA_SUBJECT, MessageTextHelper.makeRecoveryCodeEmailSubject(this@JoinCompleteFragment.parentActivity))
                    putExtra(Intent.EXTRA_TEXT, MessageTextHelper.makeRecoveryCodeEmailBody(this@JoinCompleteFragment.parentActivity))
                }

                // If no app can handle the chooser intent, a toast is shown instead of crashing.
                try {
                    startActivity(Intent.createChooser(email, "메일보내기"))
                } catch (e: ActivityNotFoundException) {
                    this.parentActivity.showToast("메일을 보낼 수 있는 앱이 필요합니다.")
                }
            }

            R.id.avt_cp_ajcf_button_complete -> {
                this.parentActivity.closeActivity(BottomTabMenuType.OFFERWALL)
            }
        }
    }

    /**
     * Builds the link request from the parent activity's fields with a fresh random UUID as
     * recoveryGuid. On success it saves the access token, then runs a profile update before
     * invoking callback. Each call makes a new UUID, so calling it twice sends two different
     * recovery codes.
     */
    private fun requestAccountLink(callback: () -> Unit) {
        this.loadingDialog.show()
        // the generated token is also stored as the user's recovery code
        val phoneNumberToken = UUID.randomUUID().toString()
        // phoneNumberVerified is always sent as true.
        ReqUserLink(
            recoveryGuid = phoneNumberToken,
            phoneNumber = this.parentActivity.phoneNumber,
            phoneNumberVerified = true,
            email = this.parentActivity.email,
            nickname = this.parentActivity.nickname,
            gender = this.parentActivity.genderType,
            birthDate = this.parentActivity.birthYear
        ).apply {
            this@JoinCompleteFragment.loadingDialog.show()
        }.also {
            ApiAccount.postLink(it, object : IEnvelopeCallback<ResUserLink> {
                override fun onSuccess(success: ResUserLink) {
                    // The response can arrive after the fragment is gone; isAvailable() guards
                    // against touching parentActivity or the dialog then.
                    if (this@JoinCompleteFragment.isAvailable()) {
                        // The access token is saved before the profile update is requested.
                        PrefRepository.Account.accessToken = success.accessToken
                        FlowLogin.requestProfileUpdate { isNeedRelogin ->
                            if (isNeedRelogin.not()) {
                                PrefRepository.Account.phoneNumber = this@JoinCompleteFragment.parentActivity.phoneNumber
                                PrefRepository.Account.phoneNumberVerified = true
                                PrefRepository.Account.nickname = this@JoinCompleteFragment.parentActivity.nickname
                                PrefRepository.Account.birthYear = this@JoinCompleteFragment.parentActivity.birthYear
                                PrefRepository.Account.email = this@JoinCompleteFragment.parentActivity.email
                                // phoneNumberToken is captured from the enclosing call, so the
                                // stored code matches the recoveryGuid this request sent.
                                PrefRepository.Account.providerUserID = phoneNumberToken
                                PrefRepository.Account.providerType = UserProviderType.RECOVERY
                            }
                            // Runs whether or not relogin is needed. In the relogin case none of
                            // the profile fields above are persisted.
                            callback.invoke()
                            Flower.signUp()
                            // The dialog is dismissed only after callback and sign-up have run, so
                            // it stays up while the buttons are being wired.
                            this@JoinCompleteFragment.loadingDialog.dismiss()
                        }
                    }
                }

                // The dialog is dismissed before the failure dialog is shown. The lambda given to
                // showDialog sends the user back to the lobby with isForward = false.
                override fun onFailure(failure: EnvelopeFailure) {
                    if (this@JoinCompleteFragment.isAvailable()) {
                        this@JoinCompleteFragment.loadingDialog.dismiss()
                        failure.showDialog(this@JoinCompleteFragment.parentActivity) {
                            this@JoinCompleteFragment.parentActivity.moveLobby(isForward = false)
                        }
                    }
                }

            })
        }
    }

    /**
     * Dismissing in onStop keeps the dialog from outliving the visible screen. The try block makes
     * a failing dismiss only get logged.
     */
    override fun onStop() {
        super.onStop()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinCompleteFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinCompleteFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    /**
     * The same dismiss is repeated in onDestroy for a dialog shown after onStop, for example by a
     * late response.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinCompleteFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinCompleteFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

}
