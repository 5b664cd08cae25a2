/*
 * Shows a popup banner ad at the bottom of the screen once a run of requestPopupAds calls reaches
 * a cash-dependent interval. Each call pre-loads an ad through PopupADCoordinator if none is
 * ready, and its onSuccess and onFailure callbacks set the allowShow and allowRequest flags that
 * requestPopupAds checks. A persisted view counter in PrefRepository counts calls between displays
 * and is reset on each show. After show, the close button stays inert until closeDelay elapses,
 * and hide clears the content so the next ad must load again.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.random.Random

internal class PopupADView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IPopupADCoordinatorCallback {

    /**
     * Results of requestAD come back through onSuccess and onFailure on this view.
     */
    private val popupAd = PopupADCoordinator(
        context = context,
        placementType = PopupADCoordinator.PlacementType.CASHBUTTON,
        callback = this,
    )
    /**
     * allowRequest is false while a request is outstanding, and it reopens on failure or after a
     * show. allowShow is true from a loaded ad until hide.
     */
    private var allowRequest = true
    private var allowShow = false
    private var allowExcludeNetwork = false

    /**
     * Random offset added to the interval, re-rolled only at construction and on each show.
     */
    private val intervalRange = intArrayOf(-1, 0, 1)
    private var showPopupIntervalRang: Int = 0
    private var showPopupInterval: Int = AppConstants.Setting.App.popAD.interval
    /**
     * Spacer height before toPX: for example, position 2 gives 2 * 58 + 205 = 321.
     */
    private val showPopupPosition = (AppConstants.Setting.App.popAD.position * 58F) + 205F
    private val showPopupPositionExcludeNetwork =
        (AppConstants.Setting.AppInfo.positionExcludeADNetwork * 58F) + 205F
    /**
     * Close taps are ignored until this is true.
     */
    internal var isCloseDelayCompleted: Boolean = false

    private val bannerCenter = AppConstants.Setting.App.popAD.bannerCenter
    private val closeButtonSize = AppConstants.Setting.App.popAD.closeButtonSize

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_popup_ad_view, this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        )
        if (bannerCenter) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        } else {
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = context.resources.getDimensionPixelSize(R.dimen.avtcb_dimen_popup_ad_view_margin)
            layoutParams.gravity = Gravity.END or Gravity.BOTTOM
        }
        this.findViewById<LinearLayout>(R.id.avt_cp_cpavl_ly_popup_banner_container).layoutParams = layoutParams
        this.visibility = GONE

        // For example, closeButtonSize 2 gives 32 before conversion to pixels.
        val closeButtonTotalSize = 16 * closeButtonSize
        val closeSize = closeButtonTotalSize.toPX.toInt()
        this.findViewById<ImageView>(R.id.avt_cp_cpavl_iv_popup_banner_close).also { image ->
            image.layoutParams = image.layoutParams.also { params ->
                params.width = closeSize
                params.height = closeSize
            }
        }
        this.findViewById<ImageView>(R.id.avt_cp_cpavl_iv_popup_banner_close).setOnClickListener {
            LogTracer.i { "PopupADView -> close : $isCloseDelayCompleted" }
            if (isCloseDelayCompleted) {
                this.hide()
            }
        }
        // Rolls the first offset so the very first interval is already varied.
        this.makeIntervalRange()
    }

    /**
     * The cash argument only appears in logging, and the interval comes from
     * AppDataStore.Coin.accumulatedCash.
     */
    fun requestPopupAds(cash: Int) {
        this.makeIntervalCount()
        val viewCount = PrefRepository.CashButtonAdvertise.popupAdsViewCount
        LogTracer.i { "PopupADView ->${cash >= viewCount} ${cash >= viewCount && !allowShow}" }
        // Starts loading ahead of the threshold so an ad is ready when the count is reached.
        if (!allowShow) {
            LogTracer.i { "PopupADView -> popupAdsRequest" }
            this.popupAdsRequest()
        }
        LogTracer.i { "PopupADView -> requestPopupAds { $viewCount >= $showPopupInterval, cash:$cash, isCloseDelayCompleted: $isCloseDelayCompleted  allowRequest : $allowRequest  accumulatedCash : ${AppDataStore.Coin.accumulatedCash} allowShow : $allowShow }" }

        // With interval 4, the count goes 0, 1, 2, 3 across calls, and the fourth call shows,
        // because the threshold is interval - 1 = 3.
        if (viewCount >= (showPopupInterval - 1)) {
            if (allowShow) {
                // Re-rolls the offset for the next cycle before the counter restarts at 0.
                this.makeIntervalRange()
                this.show()
                PrefRepository.CashButtonAdvertise.popupAdsViewCount = 0
                this@PopupADView.allowRequest = true
                // The close button only works after closeDelay milliseconds; the default
                // background also appears then.
                this.findViewById<FrameLayout>(R.id.avt_cp_cpavl_ly_popup_banner_content).postDelayed({
                    isCloseDelayCompleted = true
                    this.findViewById<FrameLayout>(R.id.avt_cp_cpavl_ly_popup_banner_content)
                        .setBackgroundResource(R.drawable.avtcb_ir_popup_ad_default)
                }, AppConstants.Setting.App.popAD.closeDelay.toLong())
            }
        }
        else {
            // Only reached below the threshold, so once the threshold is hit without a loaded ad,
            // the count stays put and a later call shows as soon as an ad arrives.
            PrefRepository.CashButtonAdvertise.popupAdsViewCount = viewCount + 1
        }
    }

    fun onResume() = popupAd.onResume()

    fun onPause() = popupAd.onPause()

    fun release() = popupAd.release()

    override fun onSuccess(adView: View, isExcludeNetwork: Boolean) {
        LogTracer.i { "PopupADView -> onSuccess" }
        // View changes are posted to the view's message queue rather than run directly in the
        // callback.
        this.post {
            EventLogger.sendEvent("cb_pop_ad_success")
            this.allowShow = true
            this.allowExcludeNetwork = isExcludeNetwork
            this.invalidate()
            this.popupBannerPosition()
            // Drops any earlier ad view so only the newest one is shown.
            this.findViewById<FrameLayout>(R.id.avt_cp_cpavl_ly_popup_banner_content).removeAllViews()
            this.findViewById<FrameLayout>(R.id.avt_cp_cpavl_ly_popup_banner_content).addView(adView)
        }
    }

    override fun onFailure(isBlocked: Boolean) {
        LogTracer.i { "PopupADView -> onFailure" }
        EventLogger.sendEvent("cb_pop_ad_failed")
        this.allowShow = false
        // Lets the next requestPopupAds call issue a fresh request.
        this.allowRequest = true
    }

    private fun popupAdsRequest() {
        // Skips the call while an earlier request is still pending.
        if (this.allowRequest) {
            EventLogger.sendEvent("cb_pop_ad_request")
            this.allowRequest = false
            this.popupAd.requestAD()
        }
    }

    private fun popupBannerPosition() {
        // In exclude-network mode, the extra close-position view is shown and the spacer uses the
        // alternate height.
        this.findViewById<View>(R.id.avt_cp_cpavl_iv_popup_banner_close_position).toVisible(this.allowExcludeNetwork)

        this.findViewById<View>(R.id.avt_cp_cpavl_ly_popup_banner_position).also { container ->
            container.layoutParams = container.layoutParams.also { params ->
                if (this.allowExcludeNetwork) {
                    params.height = showPopupPositionExcludeNetwork.toPX.toInt()
                }
                else {
                    params.height = showPopupPosition.toPX.toInt()
                }
            }
        }
    }

    fun show() {
        // In private DNS mode, closing is allowed at once and an error background is shown instead
        // of waiting for the delay.
        if (AppConstants.Setting.Advertise.usePrivateDns) {
            this.popupBannerPosition()
            isCloseDelayCompleted = true
            this.findViewById<FrameLayout>(R.id.avt_cp_cpavl_ly_popup_banner_content)
                .setBackgroundResource(R.drawable.avtcb_ir_popup_ad_unknown_server_error)
        }
        EventLogger.sendEvent("cb_pop_ad_show")

        this.toVisible(true)
    }

    fun hide() {
        this.toVisible(false)
        this.findViewById<FrameLayout>(R.id.avt_cp_cpavl_ly_popup_banner_content).removeAllViews()
        // Resource 0 clears the background set by show or by the delayed step.
        this.findViewById<FrameLayout>(R.id.avt_cp_cpavl_ly_popup_banner_content)
            .setBackgroundResource(0)
        // An ad must load again before the next show; allowRequest was already reopened when the
        // view was shown.
        allowShow = false
        isCloseDelayCompleted = false
    }


    private fun makeIntervalRange() {
        showPopupIntervalRang = intervalRange[Random.nextInt(intervalRange.size)]
    }

    private fun makeIntervalCount() {
        var resultInterval = AppConstants.Setting.App.popAD.interval
        // The first policy whose max is at least the accumulated cash wins, so list order matters;
        // if none matches, the preset interval stays.
        for (policy in AppConstants.Setting.App.popAD.intervalPolicy) {
            if (policy.max >= AppDataStore.Coin.accumulatedCash) {
                resultInterval = policy.interval
                break
            }
        }
        // For example, a policy interval of 5 with an offset of -1 gives 4.
        this@PopupADView.showPopupInterval = resultInterval + showPopupIntervalRang
        LogTracer.i { "PopupADView -> makeIntervalCount { resultInterval:$showPopupInterval, interval(preset):${AppConstants.Setting.App.popAD.interval}, range:$showPopupIntervalRang }" }
    }

    internal companion object {
        internal const val NAME: String = "PopupADView"
    }
}
