/*
 * A FrameLayout that stacks a reward CPC banner, a guide message card and a native banner, reveals
 * each one as its ad callbacks arrive, and slides all three up from its bottom edge by an outside
 * slide offset. requestAD marks the view shown, expands the CPC slot and starts the ad requests;
 * the two listener objects then call showGuideMessage, showNativeAD or dismissNativeAD. The isShow
 * flag is shared by all of these: each show, load and animate step returns early while it is
 * false. innerOffset keeps the last slide offset so refreshOffset can reapply it once heights
 * change.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.mmc.man.view.AdManView

/**
 * Acts as an AdvertiseLoader, so its owner drives it through requestAD, release, onResume and
 * onPause.
 */
class MediationBannerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    AdvertiseLoader {

    /**
     * Set true only by requestAD and false only at the end of release.
     */
    private var isShow = false
    /**
     * Starts at -1, which updateOffset turns into offset 0, so y equals the container height and
     * each card sits just below the bottom edge.
     */
    private var innerOffset = -1f


    private fun getMediationBannerBackgroundColorResID(): Int {
        return R.drawable.avtcb_shp_cashbutton_background
    }

    companion object {
        const val NAME = "MediationBannerView"
    }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.avtcb_ly_component_banner_midiation, this
        )

        // AdManView is set up with a main-looper handler before any child banner makes a request.
        AdManView.init(context, Handler(Looper.getMainLooper()))

        // The CPC and native cards start hidden; changeViewOffset makes them visible once
        // updateOffset has positioned them.
        this.findViewById<CardView>(R.id.avt_cp_cbml_ly_cpc_banner).toVisible(false)
        this.findViewById<CardView>(R.id.avt_cp_cbrl_ly_native_banner).toVisible(false)
    }

    override fun requestAD() {
        if (CashButtonConfig.inspecting) {
            LogTracer.i { "$NAME -> requestAD() CashButtonConfig.inspecting : ${CashButtonConfig.inspecting}" }
            return
        }
        // isShow must be set before showRewardCPC, because showRewardCPC and animateHeight return
        // early while it is false.
        isShow = true
        this.showRewardCPC()
        this.findViewById<ProgressBar>(R.id.avt_cp_cbml_midiation_banner_progressbar).toVisible(true)
        // The CPC banner is requested only while the native banner reports it has not loaded, but
        // the native ad is requested on every call.
        if (this.findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner).isLoaded.not()) {
            this.loadRewardCPC()
        }
        this.loadNativeAd()
    }

    /**
     * isShow is cleared last, so the collapse-to-zero animations in dismissNativeAD and
     * dismissGuideMessage still run instead of hitting the isShow check.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        this.findViewById<RewardCpcBannerView>(R.id.avt_cp_cbml_reard_cpc_banner)?.release()
        this.refreshOffset()
        this.dismissNativeAD()
        this.dismissGuideMessage()
        isShow = false
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume($isShow)" }
        try {
            if (isShow) {
                findViewById<RewardCpcBannerView>(R.id.avt_cp_cbml_reard_cpc_banner).onResume()
                findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner).onResume()
                findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).isSelected = true
            }
            // Posted so the stored offset is applied after the current message, when the resumed
            // children may have new measured heights.
            post {
                refreshOffset()
            }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onResume -> exception { ${e.message}" }
        }
    }

    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
        this.findViewById<RewardCpcBannerView>(R.id.avt_cp_cbml_reard_cpc_banner)?.onPause()
        this.findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner).onPause()
        this.findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).isSelected = false
    }

    /**
     * Example: slideOffset 0 gives offset 1, so each card's bottom lines up with the container
     * bottom; slideOffset -1 gives offset 0 and hides it below the edge.
     */
    fun updateOffset(slideOffset: Float) {
        if (CashButtonConfig.inspecting) {
            return
        }
        innerOffset = slideOffset
        val offset = slideOffset + 1
        this.findViewById<CardView>(R.id.avt_cp_cbml_ly_cpc_banner).changeViewOffset(offset)
        this.findViewById<CardView>(R.id.avt_cp_cbrl_ly_guide_mesage).changeViewOffset(offset)
        this.findViewById<CardView>(R.id.avt_cp_cbrl_ly_native_banner).changeViewOffset(offset)
    }

    // Places the view above the bottom edge of this container, scaled by its measured height
    private fun View.changeViewOffset(offset: Float) {
        // Example: container height 500 and measuredHeight 120 at offset 0.5 give y = 500 - 60 =
        // 440.
        y = this@MediationBannerView.height.toFloat() - (measuredHeight * offset)
        toVisible(true)
    }

    /**
     * Redraws, then repositions the three cards with the last stored slide offset.
     */
    private fun refreshOffset() {
        invalidate()
        updateOffset(innerOffset)
    }

    private fun animateHeight(
        target: View,
        targetHeight: Int,
        duration: Long = 200
    ) {
        LogTracer.i { "${NAME} -> animateHeight -> $isShow " }
        if (isShow.not()) {
            return
        }
        // A target of 0 collapses the view with no margin; otherwise the vertical margin dimension
        // is added, e.g. 100 px plus an 8 px margin animates to 108 px.
        val margin =
            if (targetHeight == 0) 0 else targetHeight + resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin)
        // Either branch runs the animation on the main thread; runOnUiThread runs it at once when
        // already on that thread, while Handler.post always queues it.
        if (context is Activity) {
            (context as Activity).runOnUiThread {
                AnimationExtension.animationHeight(target, margin, duration)
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                AnimationExtension.animationHeight(target, margin, duration)
            }
        }
    }

    private fun loadNativeAd() {
        // Dismissing first means every load, including the reload after a reward, begins from a
        // released, collapsed native banner.
        this.dismissNativeAD()
        if (isShow.not()) {
            LogTracer.i { "$NAME -> loadNativeAd() is not show !" }
            return
        }
        // If the native unit ID is empty, no native request or listener is set up and the banner
        // stays collapsed.
        if (AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID.isNotEmpty()) {
            findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner).setEventListener(nativeBannerEventListener)
            findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner).requestAD()
        }
    }

    private fun showNativeAD() {
        if (isShow.not()) {
            LogTracer.i { "$NAME -> showNativeAD() is not show !" }
            this.dismissNativeAD()
            return
        }
        findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner).toVisible(true)
        findViewById<ProgressBar>(R.id.avt_cp_cbml_midiation_banner_progressbar).toVisible(false)

        // The target covers the CPC banner, one vertical margin and the native banner;
        // animateHeight then adds one more vertical margin.
        var margin = resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height)
        margin += resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin)
        margin += resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_native_banner_height)
        animateHeight(findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner), margin)
    }

    /**
     * Hides the native banner and the progress bar, releases the banner and animates its height to
     * zero.
     */
    private fun dismissNativeAD() {
        findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner)?.release()
        findViewById<ProgressBar>(R.id.avt_cp_cbml_midiation_banner_progressbar).toVisible(false)
        findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner).toVisible(false)
        findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner).release()
        this.animateHeight(findViewById<NativeBannerView>(R.id.avt_cp_cbml_native_banner), 0)
    }

    private fun showGuideMessage() {
        if (isShow.not()) {
            LogTracer.i { "$NAME -> showGuideMessage() is not show !" }
            return
        }
        // Color.parseColor throws IllegalArgumentException if either stored color string cannot be
        // parsed.
        if (AppDataStore.DashBoard.useGuideMessage) {
            findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).toVisible(true)
            findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).text =
                AppDataStore.DashBoard.guideMessage
            findViewById<CardView>(R.id.avt_cp_cbrl_ly_guide_mesage).setCardBackgroundColor(
                Color.parseColor(AppDataStore.DashBoard.guideMessageBgColor)
            )
            findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).setTextColor(
                Color.parseColor(AppDataStore.DashBoard.guideMessageTextColor)
            )
            // The target covers the CPC banner plus the guide message height, with the vertical
            // margin added in animateHeight.
            var margin = resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height)
            margin += resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_guide_message_height)
            // Selection is set after 800 ms and only if text is still present, so a message
            // cleared in the meantime is not reselected.
            Handler(Looper.getMainLooper()).postDelayed({
                val text = findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).text
                if (text.isNotEmpty()) {
                    findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).isSelected = true
                }
            }, 800)
            this.animateHeight(findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message), margin)
        } else {
            findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).toVisible(false)
        }
    }

    /**
     * The text is emptied so any pending delayed callback from showGuideMessage finds empty text
     * and leaves the view unselected.
     */
    private fun dismissGuideMessage() {
        LogTracer.i { "$NAME -> dismissGuideMessage()" }
        findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).toVisible(false)
        findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).text = ""
        findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message).isSelected = false
        this.animateHeight(findViewById<TextView>(R.id.avt_cp_cbrl_tv_guide_message), 0)
    }

    /**
     * When not shown, the native banner is dismissed instead of requesting a CPC ad.
     */
    private fun loadRewardCPC() {
        findViewById<ProgressBar>(R.id.avt_cp_cbml_midiation_banner_progressbar).toVisible(true)
        if (isShow.not()) {
            this.dismissNativeAD()
            LogTracer.i { "$NAME -> loadRewardCPC() is not show !" }
            return
        }
        // The listener is attached before requestAD so load and error callbacks reach
        // rewardCpcEventListener.
        findViewById<RewardCpcBannerView>(R.id.avt_cp_cbml_reard_cpc_banner).callback = rewardCpcEventListener
        findViewById<RewardCpcBannerView>(R.id.avt_cp_cbml_reard_cpc_banner).requestAD()
    }

    /**
     * Expands the CPC slot to the reward banner height plus margin, then reapplies the stored
     * offset.
     */
    private fun showRewardCPC() {
        if (isShow.not()) {
            LogTracer.i { "$NAME -> showRewardCPC() is not show !" }
            return
        }
        val cpcBanner = this.findViewById<RewardCpcBannerView>(R.id.avt_cp_cbml_reard_cpc_banner)
        this.animateHeight(cpcBanner, resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height))
        this.refreshOffset()
    }

    /**
     * Releases the CPC banner and collapses its height, which only animates while isShow is true.
     */
    private fun dissmisRewardCpc() {
        this.findViewById<RewardCpcBannerView>(R.id.avt_cp_cbml_reard_cpc_banner).release()
        this.animateHeight(findViewById<RewardCpcBannerView>(R.id.avt_cp_cbml_reard_cpc_banner), 0)
    }

    /**
     * Load shows the native banner, an error collapses it, and a reward fetches a fresh ad through
     * loadNativeAd.
     */
    private val nativeBannerEventListener = object : ZenviTecBenefitHelper.IBuzzNativeAdEvent {
        override fun onAdLoaded() {
            showNativeAD()
        }

        override fun onLoadError() {
            dismissNativeAD()
        }

        override fun onRewarded() {
            this@MediationBannerView.loadNativeAd()
        }
    }

    /**
     * Both a CPC load and a CPC error lead to showGuideMessage; the error path first reapplies the
     * offset.
     */
    private val rewardCpcEventListener = object : RewardCpcBannerView.CpcListener {
        override fun onLoadeError() {
            refreshOffset()
            showGuideMessage()
        }

        override fun onLoaded(adView: ViewGroup) {
            showGuideMessage()
        }

        override fun onRewarded() {
            LogTracer.i { "$NAME -> onRewarded({cpc banner reward !})" }
        }

        // Lets the CPC banner ask for its cards to be repositioned after its own size changes.
        override fun onRefreshOffset() {
            refreshOffset()
        }
    }
}
