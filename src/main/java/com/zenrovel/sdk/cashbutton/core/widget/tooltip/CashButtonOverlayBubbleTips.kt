/*
 * Shows a dismissable message bubble beside a target view, with a rotated pointer arrow aimed at
 * it. show sets the text and measures the bubble. After the optional delay and one more post on
 * the bubble layout, it picks a placement and computes bubble and pointer coordinates from the
 * target's x, y and measured sizes. It then moves this view there, makes it visible and fires the
 * show callback. dismiss, also wired to the close image, hides the view and fires the dismiss
 * callback only while it is visible, then posts the caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

/**
 * The target's x and y are copied into this view's x and y, so the result only lines up when both
 * views share a parent coordinate space.
 */
class CashButtonOverlayBubbleTips(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Prefix of every log message written here.
         */
        const val NAME = "CashButtonToolTips"
    }

    /**
     * Which horizontal half of the screen the target's left edge falls in; used only to pick a
     * side for DEFAULT placement.
     */
    enum class BubbleTargetPosition {
        START,
        END,
    }

    /**
     * The names describe the edge the pointer sits on: TOP puts the bubble below the target,
     * BOTTOM above it, DEFAULT beside it. AUTO is resolved to one of the others inside show.
     */
    enum class BubbleTipPosition {
        AUTO,
        DEFAULT,
        TOP,
        BOTTOM,
    }

    /**
     * Runs only when dismiss finds the view visible.
     */
    private var onDisimissCallback: () -> Unit = {}

    /**
     * Runs after each placement that show completes; skipped when the target is hidden.
     */
    private var onShowCallback: () -> Unit = {}

    init {
        // Inflates into this view, so every findViewById below searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_cash_button_tool_tips, this)
        this.toVisible(false)
        // Starts hidden, so a dismiss before any show only posts its callback.
        this.isVisible = false
        findViewById<ImageView>(R.id.avt_cp_base_iv_bubble_tips_close).setOnClickListener { this.dismiss() }
    }

    fun setOnDisimissCallback(function: () -> Unit) {
        onDisimissCallback = function
    }

    fun setOnShowCallback(function: () -> Unit) {
        onShowCallback = function
    }

    public fun show(targetView: View, messageResID: Int, position: BubbleTipPosition = BubbleTipPosition.AUTO, delay: Long = 0L) {
        // Resolves the string now and delegates.
        this.show(targetView = targetView, message = context.getString(messageResID), position = position, delay = delay)
    }

    public fun show(targetView: View, message: String, position: BubbleTipPosition = BubbleTipPosition.AUTO, delay: Long = 0L) {
        // Text is set before measuring so the measured width reflects this message.
        findViewById<TextView>(R.id.avt_cp_base_iv_bubble_tips_message).text = message
        findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Visibility is checked when the delay expires, not when show is called.
        postDelayed(
            {
                // A hidden target means nothing is shown and no show callback fires.
                if (targetView.isVisible.not()) {
                    LogTracer.i(message = { "$NAME -> show : targetView is not visible" })
                    return@postDelayed
                }
                // Defers the math one more message-loop pass so the bubble's measured sizes are
                // read after pending layout work.
                findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).post {
                    var bubbleTipsPosition = position
                    val deviceWidth = context.resources.displayMetrics.widthPixels
                    val deviceHeight = context.resources.displayMetrics.heightPixels
                    // Width of the left and right edge zones: one third of the screen.
                    val positionTopDistance = (deviceWidth / 3)

                    // Uses the target's left edge, not its centre: on a 1080 px screen, x 500
                    // gives START and x 600 gives END.
                    val targetPosition =
                        if (targetView.x < (deviceWidth / 2))
                            BubbleTargetPosition.START
                        else
                            BubbleTargetPosition.END

                    // targets near the left or right edge get a side bubble, others go above or below
                    if (position == BubbleTipPosition.AUTO) {
                        // Example on 1080x2000: zone 360; centre 140 gives DEFAULT; centre 600
                        // with y 700 ≥ 500 gives BOTTOM, so the bubble sits above the target.
                        val distanceX = targetView.x + (targetView.width / 2)
                        val distanceY = targetView.y
                        if (distanceX < positionTopDistance) {
                            bubbleTipsPosition = BubbleTipPosition.DEFAULT
                        } else if (distanceX > (deviceWidth - positionTopDistance)) {
                            bubbleTipsPosition = BubbleTipPosition.DEFAULT
                        } else if (distanceY >= deviceHeight / 4) {
                            bubbleTipsPosition = BubbleTipPosition.BOTTOM
                        } else {
                            bubbleTipsPosition = BubbleTipPosition.TOP
                        }
                    }

                    LogTracer.i(message = {
                        "${NAME} -> show : ${message} \n" +
                            "position : ${position} \n" +
                            "avt_cp_base_ly_bubble_tips.width : ${findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).measuredWidth}\n" +
                            "targetView.width : ${targetView.width}\n" +
                            "bubbleTipsPosition: ${bubbleTipsPosition} \n" +
                            "targetPosition: ${targetPosition} \n" +
                            "targetPositionX: ${targetView.x} \n" +
                            ""
                    })

                    // Centres the bubble over the target: target x 400, width 100, bubble 300
                    // gives 400 - 150 + 50 = 300.
                    var positionX = (targetView.x) - (findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).measuredWidth / 2) + (targetView.measuredWidth / 2)
                    // Pointer starts centred horizontally inside the bubble.
                    var pointerX = (findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).measuredWidth / 2).toFloat() - (findViewById<ImageView>(R.id.avt_cp_base_tooltips_pointer).measuredWidth / 2)
                    var positionY = 0f
                    var pointerY = 0f
                    var pointerRotation = 0f

                    when (bubbleTipsPosition) {
                        BubbleTipPosition.TOP -> {
                            // Bubble top meets the target's bottom; the pointer is lifted above
                            // the bubble's top edge and flipped to point up.
                            positionY = (targetView.y) + targetView.measuredHeight
                            pointerY = -(findViewById<ImageView>(R.id.avt_cp_base_tooltips_pointer).measuredHeight / 2.2f)
                            pointerRotation = 180f
                        }

                        BubbleTipPosition.BOTTOM -> {
                            // Bubble bottom meets the target's top; the pointer sits near the
                            // bubble's bottom edge, pulled in slightly by the 0.97 factor.
                            positionY = (targetView.y) - (findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).measuredHeight)
                            pointerY = (findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).measuredHeight - (findViewById<ImageView>(R.id.avt_cp_base_tooltips_pointer).measuredHeight / 2)) * 0.97f
                            pointerRotation = 0f
                        }

                        BubbleTipPosition.AUTO,
                        BubbleTipPosition.DEFAULT -> {
                            // AUTO 타입은 좌우 회전도 발생한다.
                            positionY = (targetView.y) + ((targetView.measuredHeight / 2) - (findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).measuredHeight / 2))
                            // START places the bubble right of the target, END to its left, both
                            // vertically centred on it.
                            positionX = if (targetPosition == BubbleTargetPosition.START) {
                                (targetView.x) + targetView.measuredWidth
                            } else {
                                (targetView.x) - (findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).measuredWidth)
                            }
                            // Pointer sits one pointer-height below the bubble's top, not at its
                            // vertical centre.
                            pointerY = findViewById<ImageView>(R.id.avt_cp_base_tooltips_pointer).measuredHeight.toFloat()
                            pointerX = if (targetPosition == BubbleTargetPosition.START) {
                                -(findViewById<ImageView>(R.id.avt_cp_base_tooltips_pointer).measuredWidth / 2.2f)
                            } else {
                                (findViewById<RelativeLayout>(R.id.avt_cp_base_ly_bubble_tips).measuredWidth - (findViewById<ImageView>(R.id.avt_cp_base_tooltips_pointer).measuredWidth / 2)) * 0.99f
                            }
                            // Turns the arrow toward the side where the target is.
                            pointerRotation = if (targetPosition == BubbleTargetPosition.START) 90f else 270f
                        }
                    }

                    LogTracer.i(message = { "${NAME} ->" + positionX.toString() + " " + pointerX.toString() })

                    findViewById<ImageView>(R.id.avt_cp_base_tooltips_pointer).x = pointerX
                    findViewById<ImageView>(R.id.avt_cp_base_tooltips_pointer).y = pointerY
                    findViewById<ImageView>(R.id.avt_cp_base_tooltips_pointer).rotation = pointerRotation

                    // Moves this whole view; only the pointer is offset inside it.
                    x = positionX
                    y = positionY
                    this.toVisible(true)
                    this@CashButtonOverlayBubbleTips.onShowCallback()
                }
            },
            delay,
        )
    }

    fun dismiss(callback: () -> Unit = {}) {
        // Guarding on visibility makes repeated dismiss calls fire the dismiss callback once.
        if (this.isVisible) {
            LogTracer.i(message = { "$NAME -> dismiss" })
            findViewById<TextView>(R.id.avt_cp_base_iv_bubble_tips_message).text = ""
            this.toVisible(false)
            this@CashButtonOverlayBubbleTips.onDisimissCallback()
        }
        // Posted even when already hidden, so the caller's callback always runs, after the current
        // message.
        this.post { callback() }
    }
}
