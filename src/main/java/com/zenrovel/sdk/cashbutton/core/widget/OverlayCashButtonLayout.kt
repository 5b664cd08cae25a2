/*
 * Hosts a floating cash button and a bubble tip in a FrameLayout. A CashButtonFloaterDragHelper
 * handles dragging, showing, hiding and the close drop zone. The constructor inflates the layout,
 * finds the host Activity and builds the helper with callbacks. These callbacks fade the drag
 * zone, retitle the drop zone and save the final position to PrefRepository. initialize must run
 * before the button is placed, and it sets isInitialized once the helper reports the device size.
 * show is gated by bottomBehaviorState, CashButtonConfig.cashButtonStatus and isCloseCashButton,
 * and a one-second CountDownTimer calls show(false) again unless the helper's show callback stops
 * it first.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.CashButtonFloaterDragHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips
import org.joda.time.DateTime

class OverlayCashButtonLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        /**
         * Prefix for every LogTracer message written by this layout.
         */
        const val NAME = "OverlayCashButton#Layout"

        const val SHOW_LIMIT_COUNT = 1
    }

    // the button is only shown while this state is 5
    private var bottomBehaviorState = 5
    /**
     * setOnClickListener stores the listener here instead of attaching it to the layout, and
     * actionCashButton calls it with the button view once the button has hidden.
     */
    private var onButtonClickListener: OnClickListener? = null
    private lateinit var overlayCashButtonDragHelper: CashButtonFloaterDragHelper
    /**
     * Assigned in init from the first Activity found by unwrapping the context.
     */
    private lateinit var activity: Activity
    /**
     * Becomes true only inside the helper's initialize callback, after the button has been placed.
     * It gates position saving, and later initialize calls return at once.
     */
    private var isInitialized = false
    /**
     * Stays null until the posted block in initialize runs, so startTimer and stopTimer do nothing
     * before then.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the last drop-zone landing result. While true, show returns early unless forceShow
     * clears it.
     */
    var isCloseCashButton = false

    /**
     * The dimension is truncated to whole pixels and used as both width and height for the helper.
     */
    private val buttonSize: Int = context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size).toInt()

    /**
     * Chosen once, at construction. It is the general tip text when showCashButtonTips is set,
     * otherwise the overlay tip when that flag and useOverlayButton both hold. Otherwise it is -1,
     * which makes showBubbleTips skip the non-server tip. Later preference changes do not alter
     * it.
     */
    private val overlayTooltipMessageResID: Int = if (PrefRepository.Tips.showCashButtonTips) {
        R.string.zenrovel_string_balloon_text
    } else if (PrefRepository.Tips.showCashButtonOverlayTips && AppConstants.Setting.CashButton.useOverlayButton) {
        R.string.zenrovel_string_balloon_overlay_tips
    } else {
        -1
    }

    /**
     * Set when the tip is shown, from whether a retry expiry was already stored. When true, the
     * tip is dismissed after closeInterval.
     */
    private var isOverlayBubbleTipsAutoClose = false

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_overlay_cash_button, this)
        var ctx: Context? = context
        // Walks down the ContextWrapper chain and stops at the first Activity or at a non-wrapper.
        // For example, a theme wrapper around an Activity yields that Activity.
        while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
        if (ctx is Activity) {
            activity = ctx
        }

        // The button stays hidden until initialize places it, and initialize then switches it to
        // INVISIBLE.
        findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).visibility = GONE

        // Showing the tip forces the button to full opacity, and dismissing the tip restores the
        // configured alpha. This way the button is never faded beneath its own tip.
        findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).apply {
            setOnDisimissCallback {
                overlayCashButtonDragHelper.setButtonAlpha(AppConstants.Setting.CashButton.alpha)
            }

            setOnShowCallback {
                overlayCashButtonDragHelper.setButtonAlpha(1f)
            }
        }

        overlayCashButtonDragHelper = CashButtonFloaterDragHelper(
            activity = activity,
            floaterView = findViewById(R.id.avt_cp_base_overlay_cashButtonView),
            parentView = this,
            closeActionDropZone = findViewById(R.id.avt_cp_base_drop_zone_view),
            actionCallback = {
                actionCashButton()

                findViewById<FrameLayout>(R.id.avt_cp_base_wrap_drag_zone).animate().setDuration(400L).alpha(0f).withEndAction {
                    findViewById<FrameLayout>(R.id.avt_cp_base_wrap_drag_zone).visibility = GONE
                }.start()
            },
            longPressActionCallback = {
                overlayCashButtonDragHelper.setButtonAlpha(1f)

                findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).dismiss()

                if (isShow) {
                    // The drag zone only fades in, from alpha 0 to 1 over 400 ms, when a long
                    // press happens while the button is showing.
                    findViewById<FrameLayout>(R.id.avt_cp_base_wrap_drag_zone).visibility = VISIBLE
                    findViewById<FrameLayout>(R.id.avt_cp_base_wrap_drag_zone).alpha = 0f

                    findViewById<FrameLayout>(R.id.avt_cp_base_wrap_drag_zone).animate().setDuration(400L).alpha(1f).start()
                }
            },
            landingCloseDropZone = {
                findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).dismiss()
                isCloseCashButton = it
                findViewById<TextView>(R.id.avt_cp_tv_drop_zone_info).text = if (isCloseCashButton) context.getString(R.string.zenrovel_string_title_hide_the_cash_button) else context.getString(R.string.zenrovel_string_move_the_cash_button)

                findViewById<TextView>(R.id.avt_cp_tv_drop_zone_info_description).text = if (isCloseCashButton) context.getString(R.string.zenrovel_string_description_hide_the_cash_button) else ""

                findViewById<ImageView>(R.id.avt_cp_iv_drop_zone_delete).visibility = if (isCloseCashButton) VISIBLE else GONE
            },
            touchActionUp = {
                findViewById<FrameLayout>(R.id.avt_cp_base_wrap_drag_zone).animate().setDuration(400L).alpha(0f).withEndAction {
                    findViewById<FrameLayout>(R.id.avt_cp_base_wrap_drag_zone).visibility = GONE
                }.start()
            },
            moveAnimationEndCallback = { x, y ->
                if (isInitialized) {
                    // Positions are saved only after initialize has placed the button, so helper
                    // moves during setup do not overwrite the stored coordinates.
                    PrefRepository.CashButton.positionX = x
                    PrefRepository.CashButton.positionY = y
                    LogTracer.i { "$NAME -> moveAnimationEndCallback {${PrefRepository.CashButton.positionX}, ${PrefRepository.CashButton.positionY} }" }
                }
            },
            hideCallback = {
                overlayCashButtonDragHelper.setButtonAlpha(AppConstants.Setting.CashButton.alpha)
                findViewById<FrameLayout>(R.id.avt_cp_base_wrap_drag_zone).animate().setDuration(400L).alpha(0f).withEndAction {
                    findViewById<FrameLayout>(R.id.avt_cp_base_wrap_drag_zone).visibility = GONE
                }.start()
            }
        )
    }

    /**
     * Delegates to the helper, which owns the shown or hidden state.
     */
    val isShow: Boolean
        get() = overlayCashButtonDragHelper.isShow()

    /**
     * Cancelling first keeps a single countdown pending, so each call restarts the full one-second
     * wait.
     */
    private fun startTimer() {
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    private fun stopTimer() {
        countDownTimer?.cancel()
    }

    // -999f means no position is set
    private fun getPositionX(): Float {
        // A saved position wins once hasPositionValue is set; otherwise the configured start
        // position is used. A value of -999f passes through so that initialize falls back to a
        // computed default.
        return if (PrefRepository.CashButton.hasPositionValue) {
            if (PrefRepository.CashButton.positionX == -999f) -999f else PrefRepository.CashButton.positionX
        } else {
            if (AppConstants.Setting.CashButton.startPositionX == -999f) -999f else AppConstants.Setting.CashButton.startPositionX
        }
    }

    private fun getPositionY(): Float {
        return if (PrefRepository.CashButton.hasPositionValue) {
            if (PrefRepository.CashButton.positionY == -999f) -999f else PrefRepository.CashButton.positionY
        } else {
            if (AppConstants.Setting.CashButton.startPositionY == -999f) -999f else AppConstants.Setting.CashButton.startPositionY
        }
    }

    /**
     * If already initialized, this only runs the callback. Otherwise setup is deferred, and the
     * callback fires once the helper reports the device size.
     */
    fun initialize(needButtonAction: Boolean, callback: () -> Unit = {}) {
        if (isInitialized) {
            LogTracer.i { "$NAME -> isInitialized $needButtonAction" }
            callback.invoke()
            return
        }
        // Posting waits until the button view has been laid out before it is measured and
        // positioned.
        findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).post {
            val cashButtonView = findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView)
            cashButtonView.visibility = INVISIBLE
            // A single tick after one second. onFinish retries show without animation.
            countDownTimer = object : CountDownTimer(1000, 1000) {
                override fun onFinish() {
                    LogTracer.i { "$NAME -> onFinish!" }
                    show(false)
                }

                override fun onTick(millisUntilFinished: Long) {
                    LogTracer.i { "$NAME -> onTick! ${millisUntilFinished / 1000}" }
                }
            }

            // The helper passes the real device width and height. With no position set, x is 0.8 ×
            // width (for example 1080 gives 864) and y is height minus the bottom margin
            // dimension. The chosen point also becomes the helper's start position.
            overlayCashButtonDragHelper.initialize(buttonSize, buttonSize, _useOverlayButton = AppConstants.Setting.CashButton.useOverlayButton, callback = { realDeviceWidth: Int, realDeviceHeight: Int ->

                LogTracer.i {
                    "$NAME ->  initialize hasPositionValue : ${PrefRepository.CashButton.hasPositionValue}\n" +
                        " StartPosition : {${AppConstants.Setting.CashButton.startPositionX}, ${AppConstants.Setting.CashButton.startPositionY}} \n" +
                        " CurrentPosition : {${cashButtonView.x} ${cashButtonView.y}}\n" +
                        " PrefPosition : {${PrefRepository.CashButton.positionX}, ${PrefRepository.CashButton.positionY}}"
                }

                cashButtonView.x = if (getPositionX() == -999f) (realDeviceWidth * 0.8).toFloat() else getPositionX()
                cashButtonView.y = if (getPositionY() == -999f) realDeviceHeight - cashButtonView.resources.getDimensionPixelSize(R.dimen.avt_cp_base_Button_margin_bottom).toFloat() else getPositionY()
                overlayCashButtonDragHelper.setStartPosition(cashButtonView.x, cashButtonView.y)

                isInitialized = true
                LogTracer.i { "$NAME -> isInitialized $realDeviceWidth $realDeviceHeight ${cashButtonView.x}, ${cashButtonView.y}, ${cashButtonView.resources.getDimensionPixelSize(R.dimen.avt_cp_base_Button_margin_bottom)}" }

                callback.invoke()
            })
        }
    }

    private fun isShowCondition(): Boolean {
        LogTracer.i {
            "$NAME -> isShowCondition -> $bottomBehaviorState status : ${CashButtonConfig.cashButtonStatus} isShow : $isShow isCloseCashButton: $isCloseCashButton avt_cp_base_overlay_cashButtonView.isVisible :${findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).visibility == VISIBLE}"
        }
        // All three must hold: state 5, the global button status on, and not closed via the drop
        // zone.
        return bottomBehaviorState == 5 && CashButtonConfig.cashButtonStatus && !isCloseCashButton
    }

    fun show(withAnimation: Boolean = true, forceShow: Boolean = false, callback: (() -> Unit) = {}) {
        // forceShow clears the close flag before the condition is checked, so a button dropped on
        // the close zone can come back.
        if (forceShow) isCloseCashButton = false
        if (!isShowCondition()) return

        LogTracer.i { "$NAME -> show  try -> ${findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).x}, ${findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).y}, ${findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).visibility == VISIBLE}" }

        // The timer is armed only when the button is not already showing. The helper's show
        // callback stops it, so if that callback has not arrived within one second, onFinish calls
        // show(false) again.
        if (!isShow) {
            startTimer()
        }

        overlayCashButtonDragHelper.show(AppConstants.Setting.CashButton.alpha) {
            LogTracer.i { "$NAME -> show callback -> ${findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).x}, ${findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).y}" }
            callback.invoke()
            stopTimer()
        }
    }

    /**
     * The caller's callback runs first, then the tip is dismissed, both after the helper finishes
     * hiding.
     */
    fun hide(hideCallback: () -> Unit = {}) {
        overlayCashButtonDragHelper.hide {
            hideCallback()
            findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).dismiss()
        }
    }

    fun refresh() {
        findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).run {
            requestRefresh()
            updateButtonState()
        }
        // While CashButtonConfig.inspecting is set, any open tip is dismissed on refresh.
        if (CashButtonConfig.inspecting) findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).dismiss()
    }

    fun setButtonAlpha(alpha: Float) {
        overlayCashButtonDragHelper.setButtonAlpha(alpha)
        // Flags the view as using a custom alpha in addition to changing the helper's alpha.
        findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).isUseCustomAlpha = true
    }

    /**
     * Every state change calls show, but only state 5 gets past isShowCondition.
     */
    fun onStateChanged(newState: Int) {
        bottomBehaviorState = newState
        show()
    }

    /**
     * This is the helper's action callback. It does nothing unless the button is showing, and the
     * click listener fires only from hide's completion, after the button is gone.
     */
    private fun actionCashButton() {
        if (isShow) {
            hide {
                findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).dismiss()
                onButtonClickListener?.onClick(findViewById(R.id.avt_cp_base_overlay_cashButtonView))
            }
        }
    }

    /**
     * Overriding the View method keeps the layout itself from becoming clickable.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        onButtonClickListener = l
    }

    /**
     * The tip is requested only after the helper confirms the show. The timer's retry path passes
     * no callback, so it never shows a tip.
     */
    fun showWithBubbleTips() {
        show(callback = {
            showBubbleTips()
        })
    }

    fun showServerBubbleTips() {
        showBubbleTips(true)
    }

    private fun showBubbleTips(isServerMessage: Boolean = false) {
        // No tips are shown at all while inspecting or while an attendance guide popup is pending.
        if (CashButtonConfig.inspecting) return

        if (!AttendanceMissionHelper.hasGuidePopup) {
            if (isServerMessage) {
                // The server message is shown once: both the text and the flag are cleared right
                // after it is displayed.
                if (PrefRepository.Tips.showNotifyTips && PrefRepository.Tips.messageNotifyTips.isNotEmpty()) {
                    findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).post {
                        val message = PrefRepository.Tips.messageNotifyTips
                        findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).show(findViewById(R.id.avt_cp_base_overlay_cashButtonView), message, CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO, 1000)
                        PrefRepository.Tips.messageNotifyTips = ""
                        PrefRepository.Tips.showNotifyTips = false
                    }
                }
            } else {
                // A -1 resource or a hidden button skips the tip entirely.
                if (overlayTooltipMessageResID != -1 && isShow) {
                    findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView).post {
                        if (PrefRepository.Tips.showCashButtonTips) {
                            PrefRepository.Tips.showCashButtonTips = false
                            // This is read before the expiry is written on the next line, so
                            // auto-close applies only if an earlier showing had already stored an
                            // expiry.
                            isOverlayBubbleTipsAutoClose = PrefRepository.Tips.hasShowCashButtonTipsRetryExpireDateTime
                            // The next retry expiry is dayInterval days from now, in epoch
                            // milliseconds.
                            PrefRepository.Tips.showCashButtonTipsRetryExpireDateTime = DateTime().plusDays(AppConstants.Setting.BubbleTip.dayInterval).millis

                            if (isOverlayBubbleTipsAutoClose) {
                                findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).postDelayed({
                                    findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).dismiss()
                                }, AppConstants.Setting.BubbleTip.closeInterval)
                            }
                        } else if (PrefRepository.Tips.showCashButtonOverlayTips) {
                            // The overlay tip flag is consumed so that new instances pick the -1
                            // resource next time.
                            PrefRepository.Tips.showCashButtonOverlayTips = false
                        }

                        overlayCashButtonDragHelper?.setButtonAlpha(1f)

                        // Because the resource was fixed at construction, later calls on this same
                        // instance show the tip again even after the flags above were cleared.
                        findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips).show(findViewById(R.id.avt_cp_base_overlay_cashButtonView), overlayTooltipMessageResID, CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO, 1000)
                    }
                }
            }
        }
    }

    fun onResume() {
        // Restarts the pending show retry, and onFinish then calls show(false) after one second.
        startTimer()
    }

    fun onPause() {
        // Cancels any pending show retry while the host is paused.
        stopTimer()
    }
}
