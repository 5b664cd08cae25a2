/*
 * A bubble tooltip view that starts hidden and shows how much offerwall reward is still available.
 * show() first checks three conditions: the coin balance must not be above zero, the
 * PrefRepository.Tips flag must be set, and the hosting activity must not be finishing. Only then
 * does it ask ApiAdvertising for the available reward. On success it records today's day-of-year
 * in PrefRepository, writes the formatted message, and bounces the bubble in. The close button and
 * dismiss() clear the text and hide it again.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallAvailableReward
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import org.joda.time.DateTime

internal class DashBoardBottomBubbleTips constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        const val NAME = "DashBoardBottomBubbleTips"
    }

    init {
        // The layout is inflated with this view as its parent. The view stays GONE until a
        // successful reward response makes it visible.
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_dash_board_bubble_tool_tips, this)
        visibility = GONE
        // The layout has both a left and a right arrow; this bubble shows only the left one.
        findViewById<ImageView>(R.id.avt_cp_base_iv_bubble_tips_left_arrow).also {
            it.visibility = VISIBLE
        }
        findViewById<ImageView>(R.id.avt_cp_base_iv_bubble_tips_right_arrow).also {
            it.visibility = GONE
        }
        findViewById<ImageView>(R.id.avt_cp_base_iv_bubble_tips_close).also {
            it.setOnClickListener { dismiss() }
        }
    }

    fun show() {
        // The cast requires the view's context to be an Activity itself; any other Context throws
        // ClassCastException here.
        val activity = this@DashBoardBottomBubbleTips.context as Activity
        // The day of year (1 to 366) is captured when show() is called. It is written to prefs
        // only later, inside the success callback.
        val today = DateTime.now().dayOfYear().get()
        // The tip appears only when the balance is zero or negative, for example 0 passes and 5
        // returns.
        if (AppDataStore.Coin.balance > 0) {
            LogTracer.i { "DashBoardBottomBubbleTips -> requestOfferWallAvailableRewardTips AppDataStore.Coin.balance > 0 " }
            return
        }
        if (!PrefRepository.Tips.hasOfferWallTotalRewardTips) {
            LogTracer.i { "DashBoardBottomBubbleTips -> requestOfferWallAvailableRewardTips !PrefRepository.Tips.hasOfferWallTotalRewardTips ${PrefRepository.Tips.showOfferwallTotalRewardDateTime}" }
            return
        }
        if (activity.isFinishing) {
            LogTracer.i { "DashBoardBottomBubbleTips -> activity.isFinishing " }
            return
        }
        ApiAdvertising.getOfferwallsAvailableReward(object : IEnvelopeCallback<ResOfferWallAvailableReward> {
            override fun onSuccess(success: ResOfferWallAvailableReward) {
                // This is checked again because the network reply arrives later, and the activity
                // may have begun finishing in the meantime.
                if (activity.isFinishing) {
                    return
                }
                // The reward is turned into text by toLocale and passed on as the message's format
                // argument.
                showOfferWallAvailableRewardTips(success.totalAvailableReward.toLocale)
            }

            // On failure nothing is shown and no date is stored, so a later show() call makes the
            // request again.
            override fun onFailure(failure: EnvelopeFailure) {
            }

            private fun showOfferWallAvailableRewardTips(totalAvailableReward: String) {
                LogTracer.i { "DashBoardBottomBubbleTips -> show()" }
                // The date is stored only on a successful response, right before the bubble
                // becomes visible.
                PrefRepository.Tips.showOfferwallTotalRewardDateTime = today
                findViewById<TextView>(R.id.avt_cp_base_iv_bubble_tips_message).also {
                    // The string resource is used as a format pattern with the reward text as its
                    // single argument.
                    it.text = context.getString(R.string.zenrovel_string_offerwall_tips_available_reward).format(totalAvailableReward)
                }
                // Alpha is restored here because dismiss() leaves it at 0.
                alpha = 1f
                visibility = VISIBLE
                with(AnimationExtension) {
                    this@DashBoardBottomBubbleTips.scaleIn(
                        interpolator = BounceInterpolator(),
                        duration = 100
                    )
                }
            }
        })
    }

    fun dismiss() {
        // The check makes dismiss() a no-op when already hidden, so the close button and outside
        // callers can both call it safely.
        if (visibility == VISIBLE) {
            findViewById<TextView>(R.id.avt_cp_base_iv_bubble_tips_message).also {
                it.text = ""
            }
            visibility = GONE
            alpha = 0f
        }
    }

}
