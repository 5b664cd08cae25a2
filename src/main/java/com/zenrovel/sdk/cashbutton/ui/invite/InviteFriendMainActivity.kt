/*
 * Shows the invite-a-friend screen: the stored invite code, an image and message loaded from the
 * server, and buttons to enter a code, share an invite or copy the code. start records in a
 * companion flag whether the caller is ProfileActivity, and onCreate reads that flag to choose
 * between the small and the full header. If invites are enabled, onCreate binds the code and calls
 * the invite API; on success the server message is kept in the companion, and getInviteMessage
 * later joins it into the share text. Every button click passes through
 * VerifyAccountLinkHelper.verifyAccount before its action runs. Copying registers a clipboard
 * listener, which finish removes.
 */
package com.zenrovel.sdk.cashbutton.ui.invite

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppConstants.Setting.AppInfo
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.invite.ResInvite
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.core.widget.FlexImageView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileActivity
import com.bumptech.glide.Glide

class InviteFriendMainActivity : AppBaseActivity(), View.OnClickListener {

    companion object {
        const val NAME = "InviteFriendMainActivity"
        const val CODE = "00100"
        /**
         * This flag lives in the companion, so it is shared by all instances and overwritten by
         * each start call; onCreate reads whatever the last start call set.
         */
        var isStartFromProfile = false
        /**
         * Empty until an invite API call succeeds; a share made before then puts nothing after the
         * app name in the message.
         */
        var inviteServerMessage = ""
        fun start(activity: Activity) {
            isStartFromProfile = activity is ProfileActivity
            val intent = Intent(activity, InviteFriendMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent = intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE
    /**
     * Reset on each copy click and set by the first matching clipboard change, so the listener
     * shows at most one toast per copy click.
     */
    private var copyToClipBoardShowToast: Boolean = false
    private val primaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener =
        ClipboardManager.OnPrimaryClipChangedListener {

            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).apply {
                val primaryClip = primaryClip
                val primaryClipDescription = primaryClipDescription
                if (primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true) {
                    // Only the first clip item is read, and it is coerced to text; a missing clip
                    // or item becomes an empty string.
                    val clipText = primaryClip?.getItemAt(0)?.coerceToText(this@InviteFriendMainActivity)?.toString() ?: ""
                    // Clipboard changes whose text differs from the stored invite code are
                    // ignored.
                    if (clipText == PrefRepository.Account.inviteCode && !copyToClipBoardShowToast) {
                        copyToClipBoardShowToast = true
                        showToast("추천코드 ${clipText}가 복사 되었습니다.")
                    }
                }
            }
        }

    /**
     * super.finish runs first, so the screen still closes if removing the listener throws; any
     * exception from the lookup or the cast is swallowed.
     */
    override fun finish() {
        super.finish()
        try {
            (getSystemService(CLIPBOARD_SERVICE) ?: throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager"))
                .let { it as ClipboardManager }
                .let { it.removePrimaryClipChangedListener(primaryClipChangedListener) }
        } catch (e: Exception) {
            // do nothing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_invite_friend_main_activity)

        // When the invite feature is off, the screen closes before any view setup or request, and
        // the return skips the rest of onCreate.
        if (!AppConstants.Setting.App.invite.useInvite) {
            finish()
            return
        }

        // Exactly one header is shown: the small one when opened from ProfileActivity, the full
        // one otherwise.
        findViewById<HeaderSmallView>(R.id.avt_cp_ifma_small_header).toVisible(isStartFromProfile)
        findViewById<HeaderBaseView>(R.id.avt_cp_ifma_header).toVisible(!isStartFromProfile)
        // The copy button is visible only if a code exists at creation time; inviteViewBind
        // separately switches its label between copy and make.
        findViewById<Button>(R.id.avt_cp_ifma_button_copy_invite_code).toVisible(PrefRepository.Account.inviteCode.isNotEmpty())

        findViewById<HeaderBaseView>(R.id.avt_cp_ifma_header).actionClose {
            finish()
        }
        findViewById<HeaderSmallView>(R.id.avt_cp_ifma_small_header).actionBack {
            finish()
        }
        // All three buttons share this activity's onClick, which tells them apart by view id.
        findViewById<Button>(R.id.avt_cp_ifma_button_input_code).setOnClickListener(this@InviteFriendMainActivity)
        findViewById<Button>(R.id.avt_cp_ifma_button_invite_friend).setOnClickListener(this@InviteFriendMainActivity)
        findViewById<Button>(R.id.avt_cp_ifma_button_copy_invite_code).setOnClickListener(this@InviteFriendMainActivity)

        inviteViewBind()
        requestInviteView()
    }

    /**
     * Rebinding here means a code saved to PrefRepository while this screen was paused is shown on
     * return. Both headers' balances are refreshed whichever one is visible.
     */
    override fun onResume() {
        inviteViewBind()
        findViewById<HeaderSmallView>(R.id.avt_cp_ifma_small_header).refreshBalance()
        findViewById<HeaderBaseView>(R.id.avt_cp_ifma_header).refreshBalance()
        super.onResume()
    }

    /**
     * An empty code shows "-" and the make label; a code such as "AB12" is shown as is, with the
     * copy label.
     */
    private fun inviteViewBind() {
        findViewById<Button>(R.id.avt_cp_ifma_button_copy_invite_code).text =
            getString(if (PrefRepository.Account.inviteCode.isNotEmpty()) R.string.zenrovel_string_button_copy else R.string.zenrovel_string_button_make)
        findViewById<TextView>(R.id.avt_cp_ifma_tv_invite_code).text =
            if (PrefRepository.Account.inviteCode.isNotEmpty()) PrefRepository.Account.inviteCode else "-"
    }

    /**
     * The progress bar stays visible until the response arrives. A failure shows a toast and
     * closes the screen instead of hiding the bar.
     */
    private fun requestInviteView() {
        findViewById<ProgressBar>(R.id.avt_cp_ifma_progressbar).toVisible(true)
        ApiInvite.getInvite(object : IEnvelopeCallback<ResInvite> {
            override fun onSuccess(success: ResInvite) {
                findViewById<ProgressBar>(R.id.avt_cp_ifma_progressbar).toVisible(false)

                // Glide loads the image with the application context rather than with this
                // activity.
                Glide.with(CashButtonConfig.appContext).load(success.imageUrl).into(findViewById<FlexImageView>(R.id.avt_cp_ifma_iv_invite_image))
                with(AnimationExtension) { findViewById<Button>(R.id.avt_cp_ifma_button_copy_invite_code).fadeIn() }

                inviteServerMessage = success.message
            }

            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(this@InviteFriendMainActivity)
                finish()
            }
        })
    }

    override fun onClick(view: View?) {
        view?.run {
            val targetId = this.id
            // Any id other than the input and copy buttons is treated as the invite-friend action.
            val eventType = when (targetId) {
                R.id.avt_cp_ifma_button_input_code -> VerifyAccountActionType.INPUT_INVITE_CODE
                R.id.avt_cp_ifma_button_copy_invite_code -> VerifyAccountActionType.COPY_INVITE_CODE
                else -> VerifyAccountActionType.INVITE_FRIEND
            }
            // The button's action runs in this lambda, after verification, using the targetId
            // captured above.
            VerifyAccountLinkHelper.verifyAccount(this@InviteFriendMainActivity, eventType) {
                if (targetId == R.id.avt_cp_ifma_button_invite_friend) {
                    // For this app, sharing is replaced by a landing on an external page, and no
                    // share intent is built.
                    if (AppInfo.isHaruWeatherApp) {
                        Flower.landingExternalPage("page_external_invite_friend")
                    } else {
                        val inviteUrl = getInviteMessage()
                        val sendIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, inviteUrl)
                            type = "text/plain"
                        }
                        // If the chooser cannot be started, the exception is swallowed and nothing
                        // is shown.
                        try {
                            val shareIntent = Intent.createChooser(sendIntent, "친구 초대하기")
                            startActivity(shareIntent)
                        } catch (_: Exception) {
                        }
                    }

                } else if (targetId == R.id.avt_cp_ifma_button_input_code) {
                    InviteInputCodeActivity.start(this@InviteFriendMainActivity)

                } else if (targetId == R.id.avt_cp_ifma_button_copy_invite_code) {
                    // The flag is cleared before the listener is added and the clip is set, so
                    // this copy's change event can raise the toast.
                    copyToClipBoardShowToast = false
                    (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).apply {
                        addPrimaryClipChangedListener(
                            primaryClipChangedListener
                        )
                        setPrimaryClip(
                            ClipData.newPlainText(
                                "추천코드",
                                PrefRepository.Account.inviteCode
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the share text as: the custom message (or a default that names the app), a blank
     * line, the app name followed directly by inviteServerMessage with no separator, a blank line,
     * the invite code line and the store URL line. For example, name "A" and server message "
     * gift" give "A gift".
     */
    fun getInviteMessage(): String {
        // AppInfo.name is used when non-empty; otherwise partnerAppName() supplies the name.
        val name = if (AppInfo.name.isNotEmpty()) AppInfo.name else partnerAppName()
        val message = PrefRepository.Invite.customMessage.ifEmpty {
            "$name" + "의 다양한 기능들과 함께 무료 캐시를 적립하고 실시간 계좌 이체로 현금 출금 하세요."
        }
        return message + " \n\n" +
                name + inviteServerMessage +
                " \n\n" + "추천인코드 : ${PrefRepository.Account.inviteCode}" + "\n" +
                "안드로이드 설치 : ${AppInfo.storeSetting?.url}"
    }
}
