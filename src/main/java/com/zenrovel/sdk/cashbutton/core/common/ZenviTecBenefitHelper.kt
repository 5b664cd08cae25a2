/*
 * Connects the app's stored ad settings to the BuzzAdBenefit SDK and controls its floating pop
 * overlay. init reads unit IDs and flags from PrefRepository and builds a feed config, plus a pop
 * config when the pop is enabled. It then initializes the SDK and sets the user profile, and
 * starts the pop only when the notification bar is allowed and overlay drawing is granted.
 * startCashPop and stopCashPop each build a fresh BuzzAdPop from the stored pop unit ID, then
 * write allowCashPopNotificationBar, refresh the service notification and call Flower, so that
 * flag is the state shared with the notification. viewBind fills a native ad layout by resource
 * IDs and reports failures and rewards through IBuzzNativeAdEvent.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService
import com.zenrovel.sdk.cashbutton.ui.feed.CustomArticleAdapter
import com.zenrovel.sdk.cashbutton.ui.feed.adapter.FeedCustomAdsAdapterForJava
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopAdMessageView
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopBottomUtilityLayoutHandler
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopFeedHeaderViewAdapter
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopIcon
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopToolBarHolder
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.SidePosition
import com.zenvitec.buzzad.benefit.pop.feedback.DefaultPopFeedbackHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
import io.mattcarroll.hover.overlay.OverlayPermission

@Suppress("Deprecation")
object ZenviTecBenefitHelper {

    /**
     * Prefix used in every log line from this object and in CASH_POP_CODE.
     */
    private const val NAME = "ZenviTecBenefitHelper"

    /**
     * Apart from granting consent and logging, nothing happens when feedUnitID is empty.
     * serviceCheckCallback runs only when the pop is in use, the notification bar is allowed and
     * CashPopControlService reports it is not initialized, whether or not the pop was just
     * started.
     */
    fun init(
        context: Context,
        serviceCheckCallback: () -> Unit = {}
    ) {
        // Consent is granted before any config is built; getPopConfig grants it again.
        grantConsent()
        LogTracer.i { "$NAME--> init() allowCashPopNotificationBar :${PrefRepository.Account.allowCashPopNotificationBar}\n ${PrefRepository.BuzzBenefit.feedUnitID} // ${PrefRepository.BuzzBenefit.popUnitID}}" }

        // An empty feed unit ID skips SDK setup entirely, so the pop is never configured or
        // started here without a feed ID as well.
        if (PrefRepository.BuzzBenefit.feedUnitID != "") {
            val feedConfig = this.getFeedConfig(context).build()
            val buzzAdBenefitConfig = BuzzAdBenefitConfig.Builder(context).apply {
                setFeedConfig(feedConfig)
                LogTracer.i { "$NAME--> feedConfig init() ${feedConfig.unitId}" }

                // The pop config is attached only when the pop box is on and a pop unit ID is
                // stored; otherwise the SDK is set up for the feed alone.
                if (useCashPop() && PrefRepository.PopPopBox.usePopPopBox) {
                    val popConfig = getPopConfig(context).build()
                    setPopConfig(popConfig)
                    LogTracer.i { "$NAME--> popConfig init() ${popConfig.unitId}" }
                }
                //팝박스 설정시 이미 떠있을경우 중지
                if (PrefRepository.PopPopBox.usePopPopBox == false) {
                    // stopCashPop also clears allowCashPopNotificationBar, so the start checks
                    // later in init fail for a disabled pop box. This runs inside the builder
                    // block, before BuzzAdBenefit.init.
                    stopCashPop(context)
                }
            }

            // setUserProfile must come after this call, because it starts from the profile the
            // initialized SDK returns.
            BuzzAdBenefit.init(context, buzzAdBenefitConfig.build())
            setUserProfile()
            //POP 사용중이고 권한 체크 후
            if (useCashPop() && PrefRepository.Account.allowCashPopNotificationBar && checkDrawOverlayPermission(context)) {
                // All three conditions must hold. For example, on API 23 or later with overlay
                // drawing not granted, the pop is not started even if the user allowed it, and
                // init never asks for the permission itself.
                startCashPop(context)
            }
            // This check does not depend on overlay permission, only on the control service's
            // initialization flag, so the callback can fire whether or not startCashPop ran.
            if (useCashPop() && PrefRepository.Account.allowCashPopNotificationBar && CashPopControlService.isInitialize == false) {
                serviceCheckCallback()
            }
        }
    }

    /**
     * Because of the safe call, nothing happens when the SDK gives no privacy policy manager.
     */
    fun grantConsent() {
        BuzzAdBenefit.getPrivacyPolicyManager()?.grantConsent()
    }

    /**
     * Returns the builder unbuilt so callers can add settings. It uses the stored feedUnitID with
     * this module's ad and article adapters, and turns off tab and filter UI.
     */
    fun getFeedConfig(appContext: Context): FeedConfig.Builder =
        FeedConfig.Builder(appContext, PrefRepository.BuzzBenefit.feedUnitID)
            .adsAdapterClass(FeedCustomAdsAdapterForJava::class.java)
            .articlesAdapterClass(CustomArticleAdapter::class.java)
            .imageTypeEnabled(true)
            .autoLoadingEnabled(true)
            .tabUiEnabled(false)
            .filterUiEnabled(false)

    /**
     * Both parts are required. For example, an enabled pop box with an empty pop unit ID gives
     * false, and every pop path in this object is skipped.
     */
    fun useCashPop() = PrefRepository.PopPopBox.usePopPopBox &&
            PrefRepository.BuzzBenefit.popUnitID.isNotEmpty()

    //POP BOX 사용중이고 오버레이 사용권한 있을경우
    fun hasOverlayPermissionForCashPop(context: Context) = if (this.useCashPop() && checkDrawOverlayPermission(context)) {
        // Reached only when the pop is in use and the system overlay check passed, so the result
        // then rests on BuzzAdPop's own permission check.
        BuzzAdPop.hasPermission(context)
    } else {
        false
    }

    /**
     * Below API 23 (M) overlay drawing needs no runtime grant, so this returns true there.
     */
    private fun checkDrawOverlayPermission(context: Context): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Settings.canDrawOverlays(context)
    } else {
        true
    }

    /**
     * Builds the pop on the right side with the 0.6f SidePosition value and an invisible idle
     * mode, and plugs in this module's icon, header, toolbar, message view, control service,
     * utility layout and feedback handler classes. Its notification uses
     * NotifyHelper.serviceNotifyID, the same ID updateServiceNotification refreshes.
     */
    private fun getPopConfig(
        context: Context
    ): PopConfig.Builder {
        BuzzAdBenefit.getPrivacyPolicyManager()?.grantConsent()
        return PopConfig.Builder(context, PrefRepository.BuzzBenefit.popUnitID)
            .initialSidePosition(
                SidePosition(
                    SidePosition.Side.RIGHT,
                    0.6f
                )
            )
            .popIconClass(CashPopIcon::class.java)
            .initialPopIdleMode(PopConfig.PopIdleMode.INVISIBLE)
            .feedHeaderViewAdapterClass(CashPopFeedHeaderViewAdapter::class.java)
            .feedToolbarHolderClass(CashPopToolBarHolder::class.java)
            .articlesEnabled(true)
            .previewIntervalInMillis(2 * 60 * 60 * 1000L) // 혜택 미리보기 expire time(ex 2hour) 혜택미리보기가 팝업되는 간격 2시간
            .popAdMessageViewClass(CashPopAdMessageView::class.java)
            .controlService(CashPopControlService::class.java)
            .popNotificationConfig(
                PopNotificationConfig.Builder(context)
                    .notificationId(NotifyHelper.serviceNotifyID)
                    .build()
            )
            .popUtilityLayoutHandlerClass(CashPopBottomUtilityLayoutHandler::class.java)
            .popFeedbackHandlerClass(CustomPopFeedbackHandler::class.java)
    }

    /**
     * Starts from the SDK's current profile so its other fields are kept. The user ID is appID and
     * userID joined by a colon, any gender other than MALE maps to FEMALE, and a birth year that
     * is not an integer becomes 0.
     */
    private fun setUserProfile() {
        LogTracer.i { "$NAME -> setUserProfile()" }
        BuzzAdBenefit.setUserProfile(
            UserProfile.Builder(BuzzAdBenefit.getUserProfile())
                .userId(CashButtonConfig.appID + ":" + AppConstants.Account.userID) // 사용자id
                .gender(if (PrefRepository.Account.gender == UserGenderType.MALE) UserProfile.Gender.MALE else UserProfile.Gender.FEMALE) // 성별
                .birthYear(PrefRepository.Account.birthYear.toIntOrNull() ?: 0)
                .build()
        )
    }

    /**
     * Multiplies by 4 before formatting; for example, a reward of 25 gives 100, formatted by
     * toLocale.
     */
    internal fun getRewardExchangeCash(feedReward: Int): String = (feedReward * 4).toLocale

    /**
     * Uses the feed unit ID from AppConstants, not the one stored in PrefRepository; nothing
     * happens if getInstance returns null.
     */
    internal fun showInquiryPage(context: Context) {
        BuzzAdBenefit.getInstance()?.showInquiryPage(context, AppConstants.Setting.Advertise.network.zenvitec.feedUnitID)
    }

    /**
     * Reports (true, false) when permission is present or the API is below M. Otherwise it reports
     * (false, true) first and then shows the SDK dialog with REQUEST_CODE_SHOW_POP, so the
     * callback never reflects what the user picks in that dialog.
     */
    internal fun checkPermissionCashPop(activity: Activity, callback: (granted: Boolean, shouldSetting: Boolean) -> Unit) {
        if (hasOverlayPermissionForCashPop(activity)) {
            callback.invoke(true, false)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.invoke(true, false)
        } else {
            callback.invoke(false, true)
            val settingsIntent = OverlayPermission.createIntentToRequestOverlayPermission(activity)
            BuzzAdPop.requestPermissionWithDialog(
                activity,
                PopOverlayPermissionConfig.Builder(R.string.zenrovel_string_cashpop_name)
                    .settingsIntent(settingsIntent)
                    .requestCode(REQUEST_CODE_SHOW_POP)
                    .build()
            )
        }
    }

    /**
     * Each call registers a receiver that only logs. The flag, notification and Flower update only
     * when a BuzzAdPop could be created, and any exception is logged, not rethrown.
     */
    internal fun startCashPop(context: Context) {
        try {
            BuzzAdBenefit.registerSessionReadyBroadcastReceiver(context, object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    LogTracer.i { "$NAME --> startCashPop--> onReceive" }
                }
            })
            getBuzzAdPop(context)?.let {
                it.preloadAndShowPop()
                LogTracer.i { "$NAME--> startCashPop --> preloadAndShowPop" }
                PrefRepository.Account.allowCashPopNotificationBar = true
                NotifyHelper.updateServiceNotification(context)
                Flower.updatedReceivableBalance()
            }
        } catch (alert: Exception) {
            LogTracer.e { "$NAME--> startCashPop --> buzzAdPop: ${alert.message}" }
        }
    }

    /**
     * Unlike startCashPop, the flag is cleared and the notification refreshed even when no
     * BuzzAdPop could be created.
     */
    internal fun stopCashPop(context: Context) {
        getBuzzAdPop(context)?.removePop(context)
        PrefRepository.Account.allowCashPopNotificationBar = false
        NotifyHelper.updateServiceNotification(context)
        Flower.updatedReceivableBalance()
    }

    /**
     * Returns null when the constructor throws. It uses the stored pop unit ID that getPopConfig
     * configured the pop with.
     */
    private fun getBuzzAdPop(context: Context): BuzzAdPop? {
        var buzzAdPop: BuzzAdPop? = null
        try {
            buzzAdPop = BuzzAdPop(context, PrefRepository.BuzzBenefit.popUnitID)
        } catch (alert: Exception) {
            LogTracer.e { "$NAME--> getBuzzAdPop --> error ${alert.message}" }
        }
        return buzzAdPop
    }

    /**
     * Gives false when the pop cannot be constructed.
     */
    fun isPopEnable(context: Context): Boolean {
        return getBuzzAdPop(context)?.isPopEnabled() ?: false
    }

    /**
     * On API 23 or later this opens the overlay permission screen for this package with request
     * code 11111; below that the intent is null and nothing starts.
     */
    fun startOverlaySetting(activity: Activity) {
        val packageUri = Uri.fromParts("package", activity.packageName, null)
        @SuppressLint("InlinedApi")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri)
        } else {
            null
        }?.let { globalSettingsIntent ->
            activity.startActivityForResult(globalSettingsIntent, 11111)
        }
    }

    /**
     * Both overrides only log and do not call the superclass, so the default feedback for these
     * two reward events does not run. getPopConfig registers this class as the pop's feedback
     * handler.
     */
    class CustomPopFeedbackHandler : DefaultPopFeedbackHandler() {
        override fun notifyFeedLaunchReward(context: Context, view: View, canUseSnackbar: Boolean, reward: Int) {
            LogTracer.i { "$NAME -> notifyFeedLaunchReward()" }
        }

        override fun notifyNativeAdReward(context: Context, view: View, canUseSnackbar: Boolean, reward: Int) {
            LogTracer.i { "$NAME -> notifyNativeAdReward()" }
        }
    }

    /**
     * The layout must contain the avt_cp_cbnl_* views. Any failure in the outer block reports
     * onLoadError; a setCreative failure is reported but binding goes on, so onLoadError can fire
     * more than once for one call.
     */
    @JvmStatic
    fun viewBind(context: Context, view: NativeAdView, nativeAd: NativeAd, buzzNativeAdEvent: IBuzzNativeAdEvent?) {
        try {
            val ad = nativeAd.ad
            try {
                view.findViewById<MediaView>(R.id.avt_cp_cbnl_media).setCreative(ad.creative)
            } catch (e: Exception) {
                buzzNativeAdEvent?.onLoadError()
            }
            // Only video errors are forwarded, as load errors; the other video callbacks do
            // nothing.
            view.findViewById<MediaView>(R.id.avt_cp_cbnl_media).setVideoEventListener(object : VideoEventListener {
                override fun onVideoStarted() {
                }

                override fun onPause() {
                }

                override fun onResume() {
                }

                override fun onReplay() {
                }

                override fun onLanding() {
                }

                override fun onVideoEnded() {
                }

                override fun onError(status: VideoErrorStatus, message: String?) {
                    buzzNativeAdEvent?.onLoadError()
                }
            })
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title).also { titleView ->
                titleView.text = ad.title
            }
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).also { descriptionView ->
                descriptionView.text = ad.description
                // The icon load sits inside the description block but does not depend on the
                // description.
                Glide.with(context).load(ad.iconUrl).into(view.findViewById<ImageView>(R.id.avt_cp_cbnl_iv_icon))
                descriptionView.toVisible(ad.description != "")
            }

            val callToAction = ad.callToAction
            val reward = ad.reward
            val participated = nativeAd.isParticipated

            // Falls back to a fixed label when callToAction is null or empty.
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward_type_title).also { rewardTypeTitle ->
                rewardTypeTitle.text = (if (callToAction.isNullOrEmpty()) "보기" else callToAction)
            }
            (reward > 0 && participated == false).also { rewardExist ->
                view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward).also { rewardText ->
                    rewardText.text = ZenviTecBenefitHelper.getRewardExchangeCash(reward)
                    // Shown only for a positive reward not yet taken. For example, reward 10 and
                    // not participated shows 40 with the row visible; once participated, the text,
                    // row and divider are hidden.
                    rewardText.toVisible(rewardExist)
                }
                view.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_reward).toVisible(rewardExist)
                view.findViewById<View>(R.id.avt_cp_cbnl_line_reward).toVisible(rewardExist)
            }

            // A null creative counts as not an image, so the title block and description stay
            // visible for non-image creatives and for a missing creative.
            val adImageExist = if (ad.creative != null) {
                ad.creative.type == Creative.Type.IMAGE
            } else {
                false
            }

            view.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_title).toVisible(adImageExist == false)
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title).toVisible(adImageExist == false)
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).toVisible(adImageExist == false)

            // Only the media, title block and description respond to clicks; the icon and reward
            // row are not added.
            val clickableViews: MutableList<View> = ArrayList()
            clickableViews.add(view.findViewById<MediaView>(R.id.avt_cp_cbnl_media))
            clickableViews.add(view.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_title))
            clickableViews.add(view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description))

            view.setNativeAd(nativeAd)
            view.setMediaView(view.findViewById<MediaView>(R.id.avt_cp_cbnl_media))
            view.setClickableViews(clickableViews)
            view.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
                // Kept per listener, so the toast shows at most once per viewBind call even if
                // onParticipated fires again.
                var isParticipatedToastView = true
                // Only the reward layout is hidden here; the reward text and divider keep their
                // state.
                override fun onRewarded(view: NativeAdView, nativeAd: NativeAd, rewardResult: RewardResult?) {
                    buzzNativeAdEvent?.onRewarded()
                    view.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_reward).toVisible(false)
                }

                override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
                }

                override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {
                }

                override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
                    LogTracer.i { "MediationBannerView -> onParticipated $isParticipatedToastView" }
                    if (isParticipatedToastView) {
                        isParticipatedToastView = false
                        context.showToast(R.string.zenrovel_string_reward_feed_request_complete_message, 0) {}
                    }
                }

                override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {
                }
            })
        } catch (e: Exception) {
            // Any error in binding reports onLoadError and prints the stack trace instead of
            // throwing to the caller.
            buzzNativeAdEvent?.onLoadError()
            e.printStackTrace()
        }
    }

    /**
     * Callbacks viewBind uses to report load errors and rewards to its caller.
     */
    interface IBuzzNativeAdEvent {
        fun onAdLoaded()
        fun onLoadError()
        fun onRewarded()
    }

    /**
     * Request code passed to the permission dialog in checkPermissionCashPop.
     */
    const val REQUEST_CODE_SHOW_POP = 3900

    /**
     * Key built from NAME.
     */
    const val CASH_POP_CODE = "$NAME#CashPop"
}
