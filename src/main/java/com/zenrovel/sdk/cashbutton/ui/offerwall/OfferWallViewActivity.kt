/*
 * Shows the detail screen for one offer wall ad and reports what the user did through an
 * OfferWallActionParcel stored under "parcel:offerwall-action-result". onCreate first shows the
 * parcel's title and reward. requestImpression then fetches the server's view of the ad, and
 * bindView rebuilds every control from that response. Participating opens the landing URL and sets
 * isRequestClicked, so onResume fetches the impression again when the user comes back. Validating,
 * closing and hiding each set a result and finish. A reward inquiry first passes account
 * verification, a contactState check and a waiting period, then opens ContactInquiryActivity,
 * whose result also triggers a new fetch.
 */
package com.zenrovel.sdk.cashbutton.ui.offerwall

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallProductType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallConversion
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallImpression
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallActionParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.contact.ContactInquiryActivity
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import org.joda.time.DateTime

/**
 * Each exit that changes the ad's state sets RESULT_OK with the caller's currentPos (0 when no
 * parcel was passed), so the calling list can update that row.
 */
class OfferWallViewActivity : AppBaseActivity() {

    companion object {
        const val NAME: String = "OfferWallViewActivity"
        const val CODE: String = "00000"
        internal const val REQUEST_CODE = 11001

        /**
         * The caller receives the result under REQUEST_CODE. The extra key must match the one read
         * in onCreate. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and clears
         * any activities above it.
         */
        fun start(activity: Activity, parcel: OfferWallParcel, options: Bundle? = null) {
            val intent = Intent(activity, OfferWallViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:offerwall-view", parcel)
            activity.startResult(intent, REQUEST_CODE, transition = ActivityTransitionType.NONE.value, options = options)
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Nullable because it comes from the intent extras; every later read falls back to a default.
     */
    internal var parcel: OfferWallParcel? = null
    /**
     * Assigned in onCreate before any request is sent. It is empty only when onCreate returns
     * early, and in that case no request uses it.
     */
    private lateinit var advertiseID: String

    /**
     * Set just before the landing URL opens; onResume clears it and reloads the impression once.
     */
    internal var isRequestClicked: Boolean = false // selected --> market openup

    /**
     * Finishes after reversing any activity transition, or finishes plainly when there is none.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() = supportFinishAfterTransition()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. A result from the inquiry screen reloads the impression
        // so the screen reflects any change made there.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        // Any other non-cancelled request code is ignored here.
        if (requestCode == ContactInquiryActivity.REQUEST_CODE) {
            requestImpression()
        }
    }

    override fun onResume() {
        super.onResume()
        // setContentView runs before onCreate's early return, so the banner view exists even while
        // the screen is closing through the failure dialog.
        this.findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onResume()
        if (this.isRequestClicked) {
            // The flag is cleared before the request, so each participation triggers at most one
            // reload.
            this.isRequestClicked = false
            requestImpression()
        }
    }

    override fun onPause() {
        super.onPause()
        this.findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_offerwall_view_activity)

        this.parcel = this.extraParcel<OfferWallParcel>("parcel:offerwall-view")
        this.advertiseID = this.parcel?.advertiseID ?: ""
        // A missing or empty ad ID stops setup here: the header, the early binding and the
        // impression request are all skipped, and the screen finishes when the dialog is
        // confirmed.
        when (this.parcel?.advertiseID.isNullOrEmpty()) {
            true -> {
                MessageDialogHelper.confirm(
                    activity = this, message = getString(R.string.zenrovel_string_failed_to_participate_please_try_again)
                ) {
                    finish()
                }.show()
                return
            }
            else -> {}
        }
        findViewById<HeaderSmallView>(R.id.avt_cp_ova_header).actionBack { onBackPressed() }
        // Fills the title and reward from the parcel, so they are visible while the impression
        // request runs.
        bindViewBefore()
        requestImpression()
    }

    private fun requestImpression() {
        // The same loading dialog serves every request in this screen; each callback path
        // dismisses it.
        loadingDialog.show()
        ApiAdvertising.postOfferwallImpression(
            advertiseID = this.advertiseID,
            callback = object : IEnvelopeCallback<ResOfferWallImpression> {
                override fun onSuccess(success: ResOfferWallImpression) {
                    // On success the dismissal is posted with a 1000 ms delay, while bindView runs
                    // at once.
                    postMainLooper(1000L) {
                        loadingDialog.dismiss()
                    }
                    bindView(res = success)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // The screen cannot work without an impression, so any failure ends in a
                    // dialog that finishes the activity.
                    failure.showDialog(this@OfferWallViewActivity) {
                        finish()
                    }
                }
            }
        )
    }

    /**
     * On success it reports COMPLETED_FAILED for this position and finishes. On failure it only
     * shows a toast, and the screen stays open so the user can retry.
     */
    internal fun requestOfferWallClose() {
        loadingDialog.show()
        ApiAdvertising.postOfferwallClose(
            advertiseID = this.advertiseID,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    loadingDialog.dismiss()
                    setResult(
                        Activity.RESULT_OK,
                        Intent().also {
                            it.putExtra(
                                "parcel:offerwall-action-result",
                                OfferWallActionParcel(
                                    this@OfferWallViewActivity.parcel?.currentPos ?: 0,
                                    OfferWallJourneyType.COMPLETED_FAILED
                                )
                            )
                        }
                    )
                    finish()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    showToast(R.string.zenrovel_string_advertise_remove_failed_try_again_in_a_few_minute)
                }
            }
        )
    }

    private fun bindViewBefore() {
        // Falls back to "-" when there is no parcel title; the reward text is the parcel reward
        // formatted by toLocale.
        this.findViewById<TextView>(R.id.tv_offerwall_title).text = this.parcel?.title ?: "-"
        this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_reward).text = this.parcel?.reward?.toLocale
    }

    /**
     * Runs after every impression fetch: on create, on return from the landing page and after an
     * inquiry result. Each run sets visibility again and replaces every click listener, so nothing
     * from an earlier response remains.
     */
    internal fun bindView(res: ResOfferWallImpression) {
        // The icon gets rounded corners with a radius of 24. The coin drawable is shown if the
        // load fails.
        glider.load(res.iconUrl)
            .apply(RequestOptions().transform(RoundedCorners(24)))
            .error(R.drawable.avtcb_vd_coin_16x16)
            .into(this.findViewById<ImageView>(R.id.avt_cp_ova_iv_image))

        // The display title wins when it is non-empty; otherwise the plain title is shown.
        this.findViewById<TextView>(R.id.tv_offerwall_title).text = if (res.displayTitle.isNotEmpty()) res.displayTitle else res.title
        this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_reward).text = res.reward.toLocale
        this.findViewById<TextView>(R.id.avt_cp_ova_tv_action_type).text = res.actionName
        this.findViewById<TextView>(R.id.avt_cp_ova_tv_description).text = res.actionGuide
        this.findViewById<TextView>(R.id.avt_cp_ova_tv_detail_description).text = res.userGuide

        // The hide action is shown by default. checkCloseStatus runs later and hides it again for
        // participating or not-rewarded states, so this order matters.
        this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_hide).toVisible(true)
        this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_hide).setOnClickListener {
            MessageDialog.create(this).cancelable(false)
                .message(textRes = R.string.zenrovel_string_do_you_want_to_hide_from_the_participating_list)
                .positive(
                    textRes = R.string.zenrovel_string_button_confirm,
                    callback = object : MessageDialog.IDialogEvent {
                        override fun onCallback(dialog: DialogInterface) {
                            // Hidden ad IDs are kept in preferences. An ID that is already present
                            // is not added twice. At 1000 stored IDs the oldest one is dropped
                            // before the new one is appended, so 1000 becomes 999 and then 1000
                            // again.
                            val hiddenAdvertiseIDs = PrefRepository.OfferWall.hiddenItems.toMutableList()
                            val hasAdvertiseID = hiddenAdvertiseIDs.contains(res.advertiseID)
                            when (hasAdvertiseID) {
                                false -> {
                                    if (hiddenAdvertiseIDs.size >= 1000) {
                                        hiddenAdvertiseIDs.removeFirst()
                                    }
                                    PrefRepository.OfferWall.hiddenItems = (hiddenAdvertiseIDs + res.advertiseID).toTypedArray()
                                }
                                else -> {}
                            }
                            // NONE with isHides true tells the caller to remove the row rather
                            // than change its state.
                            val parcel = OfferWallActionParcel(
                                currentPos = this@OfferWallViewActivity.parcel?.currentPos ?: 0,
                                journeyState = OfferWallJourneyType.NONE,
                                isHides = true
                            )
                            setResult(
                                Activity.RESULT_OK,
                                Intent().also {
                                    it.putExtra("parcel:offerwall-action-result", parcel)
                                }
                            )
                            dialog.dismiss()
                            finish()
                        }
                    }
                )
                .negative(
                    textRes = R.string.zenrovel_string_button_cancel,
                    callback = object : MessageDialog.IDialogEvent {
                        override fun onCallback(dialog: DialogInterface) {
                            dialog.dismiss()
                        }
                    }
                )
                .show()
        }


        // The participation badge appears only while the journey state is PARTICIPATE.
        when (res.journeyState == OfferWallJourneyType.PARTICIPATE) {
            true -> {
                this.findViewById<ImageView>(R.id.avt_cp_ova_iv_badge).toVisible(true)
            }

            false -> this.findViewById<ImageView>(R.id.avt_cp_ova_iv_badge).toVisible(false)
        }
        // The close action starts hidden, and checkCloseStatus decides whether to show it.
        this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_close).toVisible(false)

        this.checkCloseStatus(res)
        this.checkInquiryStatus(res)

        this.findViewById<Button>(R.id.avt_cp_ova_button_confirm).also { button ->
            val strong = when (res.productID == OfferWallProductType.CPI) {
                true -> "참여하기"
                false -> String.format(getString(R.string.zenrovel_string_button_offerwall_confirm), res.reward)
            }
            button.text = strong
        }.setOnClickListener {
            requestOfferwallClick(res)
        }

        // [CPI relevant]
        this.findViewById<Button>(R.id.avt_cp_ova_button_validate).also { button ->
            button.toVisible(true == (res.productID == OfferWallProductType.CPI))
            button.text = String.format(getString(R.string.zenrovel_string_button_offerwall_validate), res.reward)
        }.setOnClickListener {
            val packageManager = this@OfferWallViewActivity.packageManager
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, and that null decides which branch follows.
            val intent = packageManager.getLaunchIntentForPackage(res.packageName)
            LogTracer.i { "OfferWallViewActivity -> bindView -> button_validate -> getLaunchIntentForPackage -> install package name -> ${res.packageName}" }

            when (intent != null) {
                true -> {
                    // The app is installed, so the conversion is reported for the click stored in
                    // the impression.
                    requestConversion(res)
                }

                false -> {
                    MessageDialog.create(this).cancelable(false)
                        .message(textRes = R.string.zenrovel_string_not_installed_click_after_installation)
                        .positive(
                            textRes = R.string.zenrovel_string_button_offerwall_install,
                            callback = object : MessageDialog.IDialogEvent {
                                override fun onCallback(dialog: DialogInterface) {
                                    dialog.dismiss()
                                    // The app is not installed, so the install choice runs the
                                    // same click flow as the main confirm button.
                                    requestOfferwallClick(res)
                                }
                            }
                        )
                        .negative(
                            textRes = R.string.zenrovel_string_button_cancel,
                            callback = object : MessageDialog.IDialogEvent {
                                override fun onCallback(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }
                            }
                        ).show()
                }
            }
        }
    }

    /**
     * For PARTICIPATE and COMPLETED_NOT_REWARDED it replaces the hide action with a close action
     * that asks for confirmation and then calls requestOfferWallClose. Every other state keeps the
     * close action hidden.
     */
    private fun checkCloseStatus(entity: ResOfferWallImpression) {
        when (entity.journeyState) {
            OfferWallJourneyType.PARTICIPATE, OfferWallJourneyType.COMPLETED_NOT_REWARDED -> {
                this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_hide).toVisible(false)
                this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_close).toVisible(true)
                this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_close).setOnClickListener {
                    MessageDialog.create(this).cancelable(false)
                        .message(textRes = R.string.zenrovel_string_do_you_want_to_remove_from_the_participating_list)
                        .positive(
                            textRes = R.string.zenrovel_string_button_remove,
                            callback = object : MessageDialog.IDialogEvent {
                                override fun onCallback(dialog: DialogInterface) {
                                    // requestOfferWallClose shows its own loading dialog, and it
                                    // sets the result and finishes only when the request succeeds.
                                    requestOfferWallClose()
                                    dialog.dismiss()
                                }
                            }
                        )
                        .negative(
                            textRes = R.string.zenrovel_string_button_cancel,
                            callback = object : MessageDialog.IDialogEvent {
                                override fun onCallback(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }
                            }
                        ).show()
                }
            }

            else -> {
                this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_close).toVisible(false)
            }
        }
    }

    private fun checkInquiryStatus(entity: ResOfferWallImpression) {
        // The inquiry action starts hidden on every bind, so a reload after a state change removes
        // it when it no longer applies.
        this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_reward_inquiry).toVisible(false)
        if (entity.journeyState == OfferWallJourneyType.PARTICIPATE || entity.journeyState == OfferWallJourneyType.COMPLETED_NOT_REWARDED) {
            // Without a click time there is nothing to measure the waiting period from. This check
            // is what makes the non-null assertions in executeRewardInquiry hold.
            if (entity.clickDateTime == null) {
                return
            }
            this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_reward_inquiry).toVisible(true)
            this.findViewById<AppCompatTextView>(R.id.avt_cp_ova_tv_reward_inquiry).setOnClickListener {
                // The inquiry runs only after the account verification callback fires.
                VerifyAccountLinkHelper.verifyAccount(this@OfferWallViewActivity, VerifyAccountActionType.CONTACT_REWARD) {
                    executeRewardInquiry(entity = entity)
                }
            }
        }
    }

    /**
     * Reached only from the inquiry action, after checkInquiryStatus has made sure clickDateTime
     * is not null.
     */
    internal fun executeRewardInquiry(entity: ResOfferWallImpression) {
        // an inquiry already exists for these contact states
        if (entity.contactState == 0
            || entity.contactState == 1
            || entity.contactState == 5
            || entity.contactState == 8
            || entity.contactState == 9
        ) {
            MessageDialogHelper.confirm(
                activity = this,
                message = when (entity.contactState) {
                    9 -> {
                        R.string.zenrovel_string_offerwall_reward_contact_complete
                    }

                    8 -> {
                        R.string.zenrovel_string_offerwall_reward_contact_has_answer
                    }

                    else -> {
                        R.string.zenrovel_string_offerwall_reward_contact_ing
                    }
                }
            ).show()
            return
        }
        // Epoch milliseconds, so the comparison does not depend on the device time zone.
        val utcNow = DateTime().millis
        // CPFL and CPIF must wait 24 hours after the click; every other product waits 40 minutes.
        // For example, a click at 10:00 unlocks at 10:40, or at 10:00 the next day, and the exact
        // boundary counts as eligible.
        val eligibility = when (entity.productID) {
            OfferWallProductType.CPFL, OfferWallProductType.CPIF -> {
                (entity.clickDateTime!!.plusHours(24).millis <= utcNow)
            }

            else -> {
                (entity.clickDateTime!!.plusMinutes(40).millis <= utcNow)
            }
        }
        when (eligibility) {
            true -> {
                // Starts a new inquiry with state 0. Its result comes back through
                // onActivityResult, which reloads the impression.
                ContactInquiryActivity.startForResult(
                    activity = this@OfferWallViewActivity,
                    inquiryParcel = RewardInquiryParcel(
                        advertiseID = entity.advertiseID,
                        title = entity.title,
                        state = 0,
                    )
                )
            }

            false -> {
                // Too early: the message names the waiting period that applies to this product
                // type.
                MessageDialogHelper.confirm(
                    activity = this,
                    message = when (entity.productID) {
                        OfferWallProductType.CPFL, OfferWallProductType.CPIF -> R.string.zenrovel_string_reward_inquiry_message_time_24_hour_not_yet
                        else -> R.string.zenrovel_string_reward_inquiry_message_time_40_minute_not_yet
                    }
                ).show()
            }
        }
    }

    internal fun requestOfferwallClick(res: ResOfferWallImpression) {
        // The whole request waits for the device advertising ID, and the loading dialog appears
        // only once that ID is available.
        PlatformDeviceManager.requestDeviceADID(this) { adid ->
            loadingDialog.show()
            val click = ReqOfferWallClick(
                advertiseID = res.advertiseID,
                impressionID = res.impressionID,
                ulog = adid
            )

            ApiAdvertising.postOfferwallClick(
                click = click,
                callback = object : IEnvelopeCallback<ResOfferWallClick> {
                    override fun onSuccess(success: ResOfferWallClick) {
                        loadingDialog.dismiss()
                        try {
                            // The flag and the PARTICIPATE result are set before the browser
                            // opens, so returning to this screen reloads the impression and the
                            // caller marks the row as participating.
                            isRequestClicked = true
                            setResult(
                                Activity.RESULT_OK,
                                Intent().also {
                                    it.putExtra(
                                        "parcel:offerwall-action-result",
                                        OfferWallActionParcel(
                                            this@OfferWallViewActivity.parcel?.currentPos ?: 0,
                                            OfferWallJourneyType.PARTICIPATE,
                                            false
                                        )
                                    )
                                }
                            )
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(success.landingUrl)))
                        } catch (e: Exception) {
                            // If opening the landing URL fails, for example because no activity
                            // can handle it, no reload should happen on resume, and the screen
                            // closes after the dialog.
                            isRequestClicked = false
                            MessageDialogHelper.confirm(
                                activity = this@OfferWallViewActivity,
                                message = getString(R.string.zenrovel_string_failed_to_participate_please_try_again)
                            ) {
                                finish()
                            }.show()
                        }
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        loadingDialog.dismiss()

                        // 서버 응답 에러 코드에 따라 동작 처리가 다른경우 추가
                        if (failure.serverCode.equals("err_fail_click_not_exists", true) || failure.serverCode.equals("err_fail_click_invalid", true) || failure.serverCode.equals("err_fail_click_closed", true) || failure.serverCode.equals("err_fail_click_exhausted", true) || failure.serverCode.equals("err_fail_click_already", true) || failure.serverCode.equals("err_fail_click_not_target", true)) {
                            val parcel = OfferWallActionParcel(this@OfferWallViewActivity.parcel?.currentPos ?: 0, OfferWallJourneyType.NONE, true)
                            setResult(
                                Activity.RESULT_OK, Intent().also {
                                    it.putExtra("parcel:offerwall-action-result", parcel)
                                }
                            )
                        }
                        failure.showDialog(this@OfferWallViewActivity) {
                            finish()
                        }
                    }
                }
            )
        }
    }

    /**
     * Reports the conversion using the clickID from the latest impression together with the device
     * advertising ID.
     */
    internal fun requestConversion(res: ResOfferWallImpression) {
        PlatformDeviceManager.requestDeviceADID(this) { adid ->
            loadingDialog.show()
            val conversion = ReqOfferWallConversion(
                advertiseID = res.advertiseID,
                clickID = res.clickID,
                ulog = adid
            )
            ApiAdvertising.postOfferwallConversion(
                conversion = conversion,
                callback = object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        loadingDialog.dismiss()
                        // The COMPLETED_REWARDED result is set, and the screen finishes, only when
                        // the user acknowledges the success dialog.
                        MessageDialogHelper.confirm(
                            activity = this@OfferWallViewActivity,
                            message = getString(R.string.zenrovel_string_cash_has_been_earned_please_check_your_accumulation_details)
                        ) {
                            setResult(
                                Activity.RESULT_OK,
                                Intent().also {
                                    it.putExtra(
                                        "parcel:offerwall-action-result",
                                        OfferWallActionParcel(
                                            this@OfferWallViewActivity.parcel?.currentPos ?: 0,
                                            OfferWallJourneyType.COMPLETED_REWARDED,
                                        )
                                    )
                                }
                            )
                            finish()
                        }.show()
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        loadingDialog.dismiss()
                        // A failed conversion sets no new result; the screen finishes once the
                        // error dialog is closed.
                        failure.showDialog(this@OfferWallViewActivity) {
                            finish()
                        }
                    }
                }
            )
        }
    }
}
