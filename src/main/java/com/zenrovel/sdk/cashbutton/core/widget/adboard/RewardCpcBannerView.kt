/*
 * Shows a rewardable cost-per-click banner. requestAD builds targeting data from stored account
 * and app settings, replaces any previous ad view inside the reward frame, and waits for the ad
 * listener. On a successful non-house ad, reward eligibility comes from a server check or from the
 * cached preference, and setCpcBannerView publishes the result. Every failure path ends in
 * onFailedCpcBanner, which clears and hides the frame. A click on a rewardable banner schedules a
 * reward post 13 seconds later. The host forwards lifecycle through onResume, onPause and release,
 * and hears about loads, errors and layout changes through callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResCheckDirectBanner
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toInVisible
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.mmc.man.AdListener
import com.mmc.man.data.AdData
import com.mmc.man.view.AdManView

import org.joda.time.DateTime

/**
 *  RewardCpcBannerView: CPC배너(AD MANPLUS CPC BANNER) 광고 처리 뷰
 *
 */
class RewardCpcBannerView : FrameLayout, AdvertiseLoader {

    companion object {
        /**
         * Passed as the first argument of AdData.major in requestAD.
         */
        const val NAME = "RewardCpcBannerView"
    }


    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Host hooks: onLoaded receives the reward frame, onLoadeError follows every failure path, and
     * onRefreshOffset fires when the loaded flag changes and after each request's layout pass.
     */
    interface CpcListener {
        fun onLoaded(adView: ViewGroup)
        fun onLoadeError()
        fun onRewarded()
        fun onRefreshOffset()
    }

    var callback: CpcListener? = null

    /**
     * Whether the current banner pays a reward; every assignment reapplies the reward-point
     * label's visibility, so it touches views and belongs on the main thread after init has
     * inflated the layout.
     */
    var hasCpcReward = false
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.avt_cp_cbrl_reward_cpc_banner_point).toVisible(this.hasCpcReward)
        }

    /**
     * onRefreshOffset fires only on a real change, such as false to true. The house banner state
     * is reapplied on every assignment, from the negated flag.
     */
    var isLoadedRewardCPC = false
        set(value) {
            val changed = field != value
            field = value
            if (changed) {
                callback?.onRefreshOffset()
            }
            this.findViewById<HouseBannerView>(R.id.avt_cp_cbrl_house_banner).toInVisible(!isLoadedRewardCPC)
        }

    /**
     * elapsedRealtime of the last click on a rewardable banner; it drives the 13 second click
     * throttle in onAdEvent.
     */
    private var lastClickTime = 0L

    private var rewardCpcBannerView: AdManView? = null

    /**
     * The three codes are converted with toInt in requestAD, so a non-numeric setting throws
     * there.
     */
    private val publisherCode = AppConstants.Setting.Advertise.network.manPlus.publisherCode
    private val mediaCode = AppConstants.Setting.Advertise.network.manPlus.mediaCode
    private val sectionCode = AppConstants.Setting.Advertise.placement.inApp.cpcReward

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_banner_reward_cpc, this)
        // Sets up the ad SDK with a main-looper handler before requestAD creates any AdManView.
        AdManView.init(context, Handler(Looper.getMainLooper()))
        // The house banner is loaded once here; afterwards only its visibility changes, through
        // isLoadedRewardCPC.
        this.findViewById<HouseBannerView>(R.id.avt_cp_cbrl_house_banner).load(HouseBannerView.HouseBannerType.BANKING)
    }

    override fun requestAD() {
        LogTracer.i { "RewardCpcBannerView -> requestAD" }
        // When ads are not allowed on this API level, the failure path runs at once, so the host
        // still gets onLoadeError.
        if (AppConstants.Device.allowAdsApiLevel) {
            var view = this.findViewById<TextView>(R.id.avt_cp_cbrl_reward_cpc_banner_point)
            // Filled from the cached amount first; a fresh server check may overwrite it with the
            // returned reward.
            view.text = String.format(
                context.getString(R.string.zenrovel_string_cpc_reward_message),
                PrefRepository.CashButtonAdvertise.cpcAdsRewardAmount
            )

            val data = AdData()
            // Requests a 320 by 50 banner.
            data.major(
                NAME,
                "1",
                this.publisherCode.toInt(),
                this.mediaCode.toInt(),
                this.sectionCode.toInt(),
                AppConstants.Setting.AppInfo.storeSetting?.url,
                context.packageName,
                AppConstants.Setting.AppInfo.name,
                320,
                50
            )
            // Gender is sent as a code; NONE sends an empty string.
            data.minor(
                when (PrefRepository.Account.gender) {
                    UserGenderType.MALE -> "1"
                    UserGenderType.FEMALE -> "2"
                    UserGenderType.NONE -> ""
                },
                AppConstants.Account.age.toString(),
                AppConstants.Account.userID,
                PrefRepository.Account.email
            )
            // Age level example: age 13 gives 0, age 14 or more gives 1.
            data.setUserAgeLevel(if (AppConstants.Account.age < 14) 0 else 1)

            LogTracer.i { "RewardCpcBannerView -> ${data.toString()}" }

            // Reset so that a later success flips the flag back to true and triggers
            // onRefreshOffset.
            this.isLoadedRewardCPC = false

            if (this.findViewById<RelativeLayout>(R.id.avt_cp_cbrl_frame_reward_banner).childCount > 0) {
                this.findViewById<RelativeLayout>(R.id.avt_cp_cbrl_frame_reward_banner).removeAllViewsInLayout()
            }

            // The previous ad view is destroyed before it is replaced, so only one instance stays
            // attached to the frame.
            rewardCpcBannerView?.onDestroy()
            rewardCpcBannerView = AdManView(context).apply {
                addBannerView(this@RewardCpcBannerView.findViewById(R.id.avt_cp_cbrl_frame_reward_banner))
            }
            rewardCpcBannerView?.setData(data, CPCRewardAdsCallback())
            rewardCpcBannerView?.request(Handler(Looper.getMainLooper()))

            // Posted so the host recomputes its offset after the frame has been laid out with the
            // new banner.
            this.findViewById<RelativeLayout>(R.id.avt_cp_cbrl_frame_reward_banner).post {
                this.callback?.onRefreshOffset()
            }
        } else {
            onFailedCpcBanner()
        }
    }

    override fun onResume() {
        rewardCpcBannerView?.onResume()
    }

    override fun onPause() {
        rewardCpcBannerView?.onPause()
    }

    /**
     * Setting the loaded flag to false here fires onRefreshOffset if a banner was loaded.
     */
    override fun release() {
        isLoadedRewardCPC = false
        hasCpcReward = false
        rewardCpcBannerView?.onDestroy()
        rewardCpcBannerView = null
    }

    private inner class CPCRewardAdsCallback : com.mmc.man.AdListener {
        /**
         * Only status "200" counts as a success; house ads are shown without a reward, and any
         * other status is handled as a failure.
         */
        override fun onAdSuccessCode(v: Any?, s: String?, type: String?, status: String, jsonDataString: String?) {
            LogTracer.i { "RewardCpcBannerView -> CPCRewardAdsCallback -> onAdSuccessCode -> { type:${type} status:${status} }" }
            if (status == "200") {
                if (type == "house") {
                    setCpcBannerView(false)
                } else {
                    // reward status is re-checked on the server at most once every 10 minutes
                    if (
                        DateTime().millis - PrefRepository.CashButtonAdvertise.cpcAdsRewardFrequency
                        >= 600000L
                    ) {
                        // Example: a check stamped 300000 ms ago is below 600000, so the cached
                        // allow flag is used instead of this call.
                        ApiAdvertising.getBannerDirectReward(object : IEnvelopeCallback<ResCheckDirectBanner> {
                            override fun onSuccess(success: ResCheckDirectBanner) {
                                LogTracer.i { "RewardCpcBannerView -> getBannerDirectReward -> onSuccess { rewardable:${success.rewardable} reward:${success.reward} }" }
                                PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow = success.rewardable
                                PrefRepository.CashButtonAdvertise.cpcAdsRewardAmount = success.reward
                                PrefRepository.CashButtonAdvertise.cpcAdsRewardFrequency = DateTime().millis
                                this@RewardCpcBannerView.findViewById<TextView>(R.id.avt_cp_cbrl_reward_cpc_banner_point).text = String.format(
                                    context.getString(R.string.zenrovel_string_cpc_reward_message),
                                    success.reward
                                )
                                setCpcBannerView(success.rewardable)
                            }

                            // The frequency is stamped on failure too, so until the interval
                            // passes later ads reuse the cached false instead of asking again.
                            override fun onFailure(failure: EnvelopeFailure) {
                                PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow = false
                                PrefRepository.CashButtonAdvertise.cpcAdsRewardFrequency = DateTime().millis
                                hasCpcReward = false
                                onFailedCpcBanner()
                            }
                        })
                    } else {
                        setCpcBannerView(PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow)
                    }
                }
            } else {
                onFailedCpcBanner()
            }
        }

        override fun onAdFailCode(v: Any?, s: String?, type: String?, status: String?, jsonDataString: String?) {
            LogTracer.i { "RewardCpcBannerView -> CPCRewardAdsCallback -> onAdFailCode -> { errorCode:${status} ${type}  ${jsonDataString} ${hasCpcReward}}" }
            onFailedCpcBanner()
        }

        override fun onAdErrorCode(v: Any?, s: String?, type: String?, status: String?, failingUrl: String?) {
            LogTracer.i { "RewardCpcBannerView -> CPCRewardAdsCallback -> onAdErrorCode -> { errorCode:${status} ${type}  ${hasCpcReward}}" }
            onFailedCpcBanner()
        }

        /**
         * Only clicks and closes are handled; other event types are logged and ignored.
         */
        override fun onAdEvent(v: Any?, s: String?, type: String, status: String?, jsonDataString: String?) {
            LogTracer.i { "RewardCpcBannerView -> com.mz.common.listener.AdListener -> onAdEvent ${type}" }
            if (type == "click") {
                if (hasCpcReward) {
                    // A click within 13000 ms of the previous recorded click is ignored. Example:
                    // clicks at 100 s and 110 s drop the second one.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 13000L) {
                        return
                    }
                    if (PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow) {
                        this@RewardCpcBannerView.context.showToast(R.string.zenrovel_string_cpc_reward_click_message, Toast.LENGTH_LONG)
                        // Cleared at once so that further clicks cannot schedule a second reward
                        // post during the delay.
                        hasCpcReward = false
                        postDelayed(
                            {
                                this@RewardCpcBannerView.requestRewardDirectBanner()
                            },
                            13000L
                        )
                    }
                    // Recorded even when rewards are not allowed, so the throttle applies to every
                    // click on a rewardable banner.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            } else if (type == "close") {
                // Close destroys the ad view, but the reference stays until the next requestAD or
                // release.
                rewardCpcBannerView?.onDestroy()
            }
        }

        override fun onPermissionSetting(v: Any?, s: String?) {
        }
    }

    /**
     * Runs 13 seconds after a click and checks the allow flag again, since a server check may have
     * cleared it meanwhile. An exception thrown while issuing the call is only logged.
     */
    private fun requestRewardDirectBanner() {
        if (PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow) {
            try {
                ApiAdvertising.postBannerDirectReward(object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        LogTracer.i { "RewardCpcBannerView -> requestRewardDirectBanner -> onSuccess" }
                        PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow = false
                        PrefRepository.CashButtonAdvertise.cpcAdsRewardFrequency = DateTime().millis
                        // Marks the banner as non-rewarding; this goes through setCpcBannerView,
                        // so the host also receives onLoaded again.
                        setCpcBannerView(false)
                        context.showToast(R.string.zenrovel_string_reward_cpc_complete_message, Toast.LENGTH_SHORT)
                    }

                    // A failed post also blocks rewards and stamps the check time, so the reward
                    // is not retried until a new server check allows it.
                    override fun onFailure(failure: EnvelopeFailure) {
                        PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow = false
                        PrefRepository.CashButtonAdvertise.cpcAdsRewardFrequency = DateTime().millis
                        hasCpcReward = false
                        failure.showToast(context)
                    }
                })
            } catch (exception: Exception) {
                LogTracer.e { "RewardCpcBannerView -> requestRewardDirectBanner -> exception: ${exception.message}" }
            }
        }
    }

    /**
     * Common success path: it sets the reward flag, marks the banner loaded, which fires
     * onRefreshOffset on change, shows the frame and hands it to the host.
     */
    private fun setCpcBannerView(_hasCpcReward: Boolean) {
        LogTracer.i { "RewardCpcBannerView -> setCpcBannerView hasCpcReward : ${_hasCpcReward}" }
        hasCpcReward = _hasCpcReward
        isLoadedRewardCPC = true
        this.findViewById<RelativeLayout>(R.id.avt_cp_cbrl_frame_reward_banner).toVisible(true)
        callback?.onLoaded(this.findViewById(R.id.avt_cp_cbrl_frame_reward_banner))
    }

    /**
     * Common failure path: it clears both flags, which fires onRefreshOffset if a banner was
     * loaded, removes the ad views, hides the frame and notifies the host.
     */
    private fun onFailedCpcBanner() {
        LogTracer.i { "RewardCpcBannerView -> onFailedCpcBanner" }
        this.hasCpcReward = false
        this.isLoadedRewardCPC = false
        if (this.findViewById<RelativeLayout>(R.id.avt_cp_cbrl_frame_reward_banner).childCount > 0) {
            this.findViewById<RelativeLayout>(R.id.avt_cp_cbrl_frame_reward_banner).removeAllViewsInLayout()
        }
        this.findViewById<RelativeLayout>(R.id.avt_cp_cbrl_frame_reward_banner).toVisible(false)
        callback?.onLoadeError()
    }
}
