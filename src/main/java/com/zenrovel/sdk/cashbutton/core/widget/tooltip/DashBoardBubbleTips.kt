/*
 * A bubble tooltip that reuses the dashboard bubble layout and takes its state from
 * BubbleTipsHelper flags, read in a fixed priority: attendance, cash, empty coin, ticket, cash
 * box, pop box. status, endPosition and tipMessage are recomputed on every read, so they always
 * follow the helper's current flags. show() exits when config inspection is on, when there are no
 * tips, or when the same message is already on screen. Otherwise it sets the text, pads the right
 * edge and bounces the bubble in. dismiss() hides it only when the given status is still the
 * current one, then calls BubbleTipsHelper.closeWithCondition().
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BubbleTipsHelper
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class DashBoardBubbleTips constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        const val NAME = "DashBoardBubbleTips"
    }

    /**
     * NONE is the result when no helper flag is set.
     */
    enum class TipStatus {
        ATTENDANCE, CASH, EMPTY_COIN, TICKET, CASH_BOX, POP_BOX, NONE
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_dash_board_bubble_tool_tips, this)
        visibility = GONE
        // The close button uses dismiss()'s default status, so it always closes whichever tip is
        // currently active.
        findViewById<ImageView>(R.id.avt_cp_base_iv_bubble_tips_close).also {
            it.setOnClickListener { dismiss() }
        }
    }

    /**
     * The first true flag wins. For example, if both the cash and ticket flags are true, the
     * status is CASH.
     */
    val status: TipStatus
        get() = when {
            BubbleTipsHelper.isAttendanceBoxButtonTip -> TipStatus.ATTENDANCE
            BubbleTipsHelper.isCashButtonTip -> TipStatus.CASH
            BubbleTipsHelper.isEmptyCoinTip -> TipStatus.EMPTY_COIN
            BubbleTipsHelper.isTicketButtonTip -> TipStatus.TICKET
            BubbleTipsHelper.isCashBoxTip -> TipStatus.CASH_BOX
            BubbleTipsHelper.isPopPopBoxTip -> TipStatus.POP_BOX
            else -> TipStatus.NONE
        }

    /**
     * This is the right-side padding for the current tip. Cash-box and pop-box tips use position3
     * when PrefRepository.Ticket.use is true; otherwise they share the ticket tip's position2.
     */
    private val endPosition: Float
        get() = context.resources.getDimension(
            when {
                BubbleTipsHelper.isAttendanceBoxButtonTip || BubbleTipsHelper.isCashButtonTip || BubbleTipsHelper.isEmptyCoinTip -> {
                    R.dimen.avt_cp_dimen_bubble_tips_end_position1
                }
                BubbleTipsHelper.isTicketButtonTip -> {
                    R.dimen.avt_cp_dimen_bubble_tips_end_position2
                }
                BubbleTipsHelper.isCashBoxTip || BubbleTipsHelper.isPopPopBoxTip -> {
                    if (PrefRepository.Ticket.use) {
                        R.dimen.avt_cp_dimen_bubble_tips_end_position3
                    } else {
                        R.dimen.avt_cp_dimen_bubble_tips_end_position2
                    }
                }
                else -> {
                    R.dimen.avt_cp_dimen_bubble_tips_end_position1
                }
            }
        )

    /**
     * The branches follow the same order as status, so the displayed message always matches the
     * reported status.
     */
    private val tipMessage: String
        get() = context.getString(
            when {
                BubbleTipsHelper.isAttendanceBoxButtonTip -> R.string.zenrovel_string_attendance_box_open_tips
                BubbleTipsHelper.isCashButtonTip -> R.string.zenrovel_string_touch_the_button_to_save_coin
                BubbleTipsHelper.isEmptyCoinTip -> R.string.zenrovel_string_balloon_tips
                BubbleTipsHelper.isTicketButtonTip -> R.string.zenrovel_string_touch_the_button_to_save_ticket
                BubbleTipsHelper.isCashBoxTip -> R.string.zenrovel_string_cash_box_open_tips
                BubbleTipsHelper.isPopPopBoxTip -> R.string.zenrovel_string_poppop_box_open_tips
                else -> -1
            }
        )

    fun show() {
        if (CashButtonConfig.inspecting) {
            LogTracer.i { "DashBoardBubbleTips -> show ()\n" + CashButtonConfig.NAME + " is inspecting (true) Can not do feature. Plz contact Examplesoft now! " }
            return
        }
        if (!BubbleTipsHelper.hasTips) {
            LogTracer.i { "DashBoardBubbleTips -> show () !hasTips" }
            dismiss()
            return
        }
        // An empty message hides any bubble that is still showing instead of displaying an empty
        // bubble.
        if (tipMessage.isEmpty()) {
            LogTracer.i { "DashBoardBubbleTips -> show () tipMessage.isEmpty()" }
            dismiss()
            return
        }
        val avtBaseIvBubbleTipsMessage = findViewById<TextView>(R.id.avt_cp_base_iv_bubble_tips_message)
        // Comparing with the text already shown stops repeated show() calls from replaying the
        // animation for the same tip. dismiss() clears the text, so the same tip can animate again
        // later.
        if (tipMessage == avtBaseIvBubbleTipsMessage.text.toString()) {
            LogTracer.i { "DashBoardBubbleTips -> show () (tipMessage == avt_cp_base_iv_bubble_tips_message.text.toString())" }
            return
        }

        LogTracer.i { "DashBoardBubbleTips -> show() endPosition : $endPosition tipMessage : $tipMessage" }

        avtBaseIvBubbleTipsMessage.text = tipMessage

        // getDimension returns pixels as a Float. toInt truncates it, for example 12.7 becomes 12.
        val endPosition = endPosition.toInt()
        alpha = 1f
        visibility = VISIBLE
        // Only the right padding is set; the left, top and bottom padding are reset to 0.
        setPadding(0, 0, endPosition, 0)
        with(AnimationExtension) {
            this@DashBoardBubbleTips.scaleIn(interpolator = BounceInterpolator(), duration = 100)
        }
    }

    /**
     * The default status is read when the call is made, so a plain dismiss() always matches.
     * Passing a status closes the bubble only if that tip is still current; for example,
     * dismiss(TICKET) does nothing while status is CASH.
     */
    fun dismiss(_status: TipStatus = status) {
        if (visibility == VISIBLE && _status == status) {
            val avtBaseIvBubbleTipsMessage = findViewById<TextView>(R.id.avt_cp_base_iv_bubble_tips_message)
            avtBaseIvBubbleTipsMessage.text = ""
            visibility = GONE
            alpha = 0f
            // The helper is notified only after the bubble has actually been hidden.
            BubbleTipsHelper.closeWithCondition()
        }
    }

}
