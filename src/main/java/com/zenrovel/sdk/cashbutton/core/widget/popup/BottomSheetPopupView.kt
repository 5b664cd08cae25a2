/*
 * A panel that slides up from the bottom of a sheet to show a battery optimization message, with
 * close, notice and settings buttons. The host passes sheet states to onStateChanged. That method
 * picks a target offset: -1 puts the panel just below the view's bottom edge, and 0 rests it on
 * that edge. offsetAnimator animates toward the target and feeds each frame to updateOffset, which
 * turns the offset into the panel's y. updateOffset also stores the offset in innerOffset, so the
 * next animation starts where the last one stopped.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BatteryOptimizationPopupHelper
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.startIgnoreBatteryOptimizationSetting
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetPopupView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {

    companion object {
        const val NAME: String = "BottomSheetPopupView"
    }

    private var bottomBehaviorState: Int = BottomSheetBehavior.STATE_HIDDEN
    /**
     * Last applied offset, where -1 means hidden; each animation starts from this value.
     */
    private var innerOffset: Float = -1f

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_bottom_sheet_popup, this)

        findViewById<ImageView>(R.id.avt_cp_cbsp_iv_close).setOnClickListener(this)

        findViewById<TextView>(R.id.avt_cp_cbsp_bt_request_notice).setOnClickListener(this)

        findViewById<TextView>(R.id.avt_cp_cbsp_bt_request_settings).setOnClickListener(this)

        findViewById<TextView>(R.id.avt_cp_cbsp_tv_message).text = context
                .getString(R.string.zenrovel_string_notify_battery_ignored_message)
                .toHtml
        findViewById<FrameLayout>(R.id.avt_cp_cbsp_ly_attendance_contents).isVisible = false
        // Deferred until after layout, because measuredHeight and height are zero before the first
        // measure pass.
        post {
            findViewById<FrameLayout>(R.id.avt_cp_cbsp_ly_attendance_contents).apply {
                y = measuredHeight * (-1F) + height
            }
        }
    }

    private fun isShow(): Boolean {
        return findViewById<FrameLayout>(R.id.avt_cp_cbsp_ly_attendance_contents).isVisible
    }

    /**
     * Clicks do nothing unless the view's context is an Activity, because the notice and settings
     * buttons launch screens from it.
     */
    override fun onClick(view: View?) {
        (context as? Activity)?.also { activity ->
            view?.also { view ->
                when (view.id) {
                    R.id.avt_cp_cbsp_iv_close -> {
                        offsetAnimator(-1f)
                    }
                    R.id.avt_cp_cbsp_bt_request_notice -> {
                        NoticeViewActivity.start(activity, NoticeParcel("cdbf64cd8ec54e0095de9b705ce5fe27"))
                    }
                    R.id.avt_cp_cbsp_bt_request_settings -> {
                        activity.startIgnoreBatteryOptimizationSetting(1111)
                    }
                }
            }
        }
    }

    /**
     * Takes BottomSheetBehavior state constants; every state other than expanded slides the panel
     * away at once.
     */
    fun onStateChanged(newState: Int) {
        this.bottomBehaviorState = newState
        val hasPopupShow = BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context)
        LogTracer.i { "BottomSheetPopupView -> show() ${bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED}, $hasPopupShow" }
        when {
            // The panel shows only when the sheet is expanded and the helper allows it; the show
            // date is stored first, then the panel slides in after one second.
            bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED && hasPopupShow -> {
                BatteryOptimizationPopupHelper.setBatteryOptimizationPopupShowDate()
                offsetAnimator(0F, 1000L)
            }
            else -> offsetAnimator(-1f)
        }
    }

    private fun offsetAnimator(endOffset: Float, delayTime: Long = 0, animDuration: Long = 200) {
        val animator = ValueAnimator.ofFloat(innerOffset, endOffset)
            .setDuration(animDuration)
            .also { anim ->
                anim.addUpdateListener {
                    (it.animatedValue as Float).also { value ->
                        updateOffset(value)
                        // Visibility is set after updateOffset runs, so the frame that first
                        // reveals the panel keeps its old y; a value of exactly -1 hides it again.
                        findViewById<FrameLayout>(R.id.avt_cp_cbsp_ly_attendance_contents).apply {
                            isVisible = value != -1f
                        }
                    }
                }
            }
        AnimatorSet().also {
            it.interpolator = AccelerateDecelerateInterpolator()
            it.play(animator)
            it.startDelay = delayTime
            it.start()
        }
    }

    fun updateOffset(slideOffset: Float) {
        // While the panel is hidden, both y and innerOffset stay unchanged.
        if (isShow().not()) return

        innerOffset = slideOffset
        findViewById<FrameLayout>(R.id.avt_cp_cbsp_ly_attendance_contents).also {
            val baseLine = height.toFloat()
            // With height 1000 and measuredHeight 300, offset -1 gives y 1000 and offset 0 gives y
            // 700.
            it.y = baseLine - (it.measuredHeight * (1 + slideOffset))
        }
    }
}
