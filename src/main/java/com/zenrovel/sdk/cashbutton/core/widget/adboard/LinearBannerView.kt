/*
 * Hosts an ad banner slot backed by a LinearADCoordinator and falls back to a HouseBannerView
 * whenever no ad is shown. Layout attributes choose the placement type and whether the
 * dashboard-banner condition gates the request. The constructor builds the coordinator and
 * schedules the first load() through post. The coordinator reports back through oSuccess and
 * onFailure, which switch between the ad frame and the house banner. The host must forward
 * onResume, onPause and release so the coordinator follows the screen's lifecycle.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.ILinearADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * With the condition check enabled, an ad is requested only when the account
 * may see the dashboard banner; otherwise the house banner is shown.
 */
internal class LinearBannerView: FrameLayout, ILinearADCoordinatorCallback {

    companion object {
        const val NAME = "LinearBannerView"
    }

    private val backFillImageResIds = intArrayOf(R.drawable.avtcb_ir_banner_linear_back_fill_banking,
                                                 R.drawable.avtcb_ir_banner_linear_back_fill_haru)
    private val linearADCoordinator: LinearADCoordinator
    /**
     * Set only from the layout attribute, defaulting to false; it also picks INVITE rather than
     * HARU for the house banner.
     */
    private var checkCondition: Boolean = false

    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_banner_linear, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearBannerView)
        this.checkCondition = typedArray.getBoolean(R.styleable.LinearBannerView_lbv_show_condition_check, false)

        // Attribute values 0 to 5 map to the placements in this order; any other number falls back
        // to INAPP, the same as 0.
        val placementType = when(typedArray.getInt(R.styleable.LinearBannerView_lbv_placement, 0)) {
            0 -> LinearADCoordinator.PlacementType.INAPP
            1 -> LinearADCoordinator.PlacementType.TICKET
            2 -> LinearADCoordinator.PlacementType.CASH_BOX
            3 -> LinearADCoordinator.PlacementType.RV_TICKET
            4 -> LinearADCoordinator.PlacementType.POP_POP_BOX
            5 -> LinearADCoordinator.PlacementType.ATTENDANCE_BOX
            else -> LinearADCoordinator.PlacementType.INAPP
        }

        this.linearADCoordinator = LinearADCoordinator(context, placementType, this)
        // Recycled only after both attribute reads, since a TypedArray must not be used after
        // recycle().
        typedArray.recycle()

        // The house banner gets an image immediately so the slot has content before any ad result
        // arrives.
        this.findViewById<HouseBannerView>(R.id.avt_cp_cbrl_house_banner)
            .load(if (checkCondition) HouseBannerView.HouseBannerType.INVITE else HouseBannerView.HouseBannerType.HARU)

        // Posting defers the first request to a later turn of the message loop, after the
        // constructor has finished and the coordinator exists.
        this.post {
            this.load()
        }
    }

    fun load() {
        LogTracer.i { "$NAME -> ${context.javaClass.simpleName} -> load() -> check : $checkCondition " +
                "condition : ${PrefRepository.Account.isConditionToSeeTheDashBoardBanner()}" }

        // Reloading here makes HARU draw a new random banner on every load() call.
        this.findViewById<HouseBannerView>(R.id.avt_cp_cbrl_house_banner)
            .load(if (checkCondition) HouseBannerView.HouseBannerType.INVITE else HouseBannerView.HouseBannerType.HARU)

        // A gated account skips the ad request entirely and takes the same fallback path as a
        // failed ad.
        if (checkCondition && PrefRepository.Account.isConditionToSeeTheDashBoardBanner().not()) {
            LogTracer.i { "${NAME} -> onFailure -> userGroupName is iron_1" }
            this.onFailure(false)
            return
        }

        this.linearADCoordinator.requestAD()
    }

    fun onResume() {
        this.linearADCoordinator.onResume()
    }

    fun onPause() {
        this.linearADCoordinator.onPause()
    }

    fun release() {
        this.linearADCoordinator.release()
    }

    fun isLoaded(): Boolean {
        return this.linearADCoordinator.isLoaded
    }

    /**
     * Earlier ad views are removed first so repeated successes never stack views in the frame.
     */
    override fun oSuccess(adView: View) {
        this.findViewById<FrameLayout>(R.id.avt_cp_cbll_linear_banner_frame)
            .removeAllViews()
        this.findViewById<FrameLayout>(R.id.avt_cp_cbll_linear_banner_frame)
            .addView(adView)
        this.findViewById<FrameLayout>(R.id.avt_cp_cbll_linear_banner_frame).toVisible(true)
        this.findViewById<HouseBannerView>(R.id.avt_cp_cbrl_house_banner).dismiss()
    }

    /**
     * Every failure, blocked or not, hides the ad frame and brings back the house banner.
     */
    override fun onFailure(isBlocked: Boolean) {
        this.findViewById<FrameLayout>(R.id.avt_cp_cbll_linear_banner_frame).toVisible(false)
        this.findViewById<HouseBannerView>(R.id.avt_cp_cbrl_house_banner).show()
    }
}
