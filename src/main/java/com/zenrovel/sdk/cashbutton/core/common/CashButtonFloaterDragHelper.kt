/*
 * Makes a floating view draggable over an activity: touch events feed a main-thread handler loop
 * that shifts the view every 10 ms, and a velocity tracker measures the finger's speed. On
 * release, the view is flung or sprung back into bounds and then snapped to one side.
 * setScreenSize computes positionLimitRect, which every clamp, fling bound and spring target
 * depends on, so initialize or show must run before drags get real limits. A short tap reports
 * through actionCallback and a 350 ms hold through longPressActionCallback; a long-pressed drag
 * released over closeActionDropZone hides the view. The velocityTracker field doubles as a
 * touch-in-progress flag, because release animations only write to the view while it is null.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The callbacks are the helper's outputs. landingCloseDropZone gets the drop-zone test on every
 * accepted move, and hideCallback runs just before a release animation starts.
 * moveAnimationEndCallback gets the view's x and y after each axis animation ends, and
 * touchActionUp runs after every release that followed a drag.
 */
internal class CashButtonFloaterDragHelper(
    private val activity: Activity,
    internal val floaterView: View,
    private val parentView: View,
    private val closeActionDropZone: View,
    private val actionCallback: () -> Unit = {},
    private val longPressActionCallback: () -> Unit = {},
    private val landingCloseDropZone: (Boolean) -> Unit = {},
    private val hideCallback: () -> Unit = {},
    private val moveAnimationEndCallback: (Float, Float) -> Unit = { _: Float, _: Float -> },
    private val touchActionUp: () -> Unit = {}
) {

    companion object {
        const val NAME = "OverlayCashButton#DragHelper"

        /**
         * Values carried in Message.arg1: TYPE_FIRST marks the message that starts a drag loop,
         * and TYPE_UPDATE marks each rescheduled tick.
         */
        const val TYPE_FIRST = 1
        const val TYPE_UPDATE = 2
        /**
         * Delay between PositionHandler ticks, so the view is shifted about 100 times a second
         * while a finger is down.
         */
        const val ANIMATION_REFRESH_TIME_MILLIS = 10L
        /**
         * Units for the release velocity: 1000 makes VelocityTracker report pixels per second.
         */
        const val CURRENT_VELOCITY_UNITS = 1000
        /**
         * The system maximum fling velocity is divided by this to get maxVelocity; with a maximum
         * of 8000 px/s, release flings are capped at ±1000 px/s.
         */
        const val MAX_VELOCITY_SCALE_DOWN_VALUE = 8.0F
        const val FLING_FRICTION = 1.7F
        const val SPRING_DAMPING_RATIO = 0.5F
        const val SPRING_STIFFNESS = 150F

        const val VIBRATOR_DURATION = 35L
        const val LONG_PRESS_TIMEOUT = 350L

        /**
         * Message what codes: LONG_PRESSED for longClickHandler and ANIMATION_IN_TOUCH for
         * animationHandler. Touch down and up remove both, which cancels a pending long press and
         * stops the drag loop.
         */
        const val LONG_PRESSED = 0
        const val ANIMATION_IN_TOUCH = 1
    }

    // The side the view last settled on. hide slides the view off that side, while CENTER makes
    // hide shrink it in place.
    internal enum class DragPosition {
        LEFT_EDGE,
        CENTER,
        RIGHT_EDGE
    }

    private val metrics = activity.resources.displayMetrics
    private var floaterHeight = 0
    internal var floaterWidth = 0
    // When false, onDispatchTouchEvent returns false, so the view's own touch handling runs and
    // taps reach the click listener set in initialize instead of this drag logic.
    private var useOverlayButton: Boolean = true
    private var isCanceled = false
    // Set once a move passes the touch slop; onActionUp uses it to decide between a tap and a drag
    // release.
    private var isMoving = false
    // Set by the long-press handler; only a long-pressed drag can be hidden by dropping it on the
    // close zone.
    private var isLongPressed = false
    // Limits the drop-zone vibration to one per entry into the zone.
    private var isCloseVibrated = false
    // Touch slop in pixels from ViewConfiguration; movement below it on both axes does not count
    // as a drag.
    private var threshold = 0

    // Recycled and nulled after each drag release, and obtained again on the next down. Animation
    // listeners treat null as "no finger on the view".
    private var velocityTracker: VelocityTracker? = null
    private var maxFlingVelocity = 0F
    private var maxVelocity = 0F
    private val animationHandler: PositionHandler
    private val longClickHandler: LongPressHandler

    // 드래그 앱 위치 기록
    private var touchEventRawX = 0F
    private var touchEventRawY = 0F
    // Last raw touch position already applied to the view; its difference from touchEventRawX/Y is
    // the delta fed to the drag loop.
    private var touchEventX = 0F
    private var touchEventY = 0F
    // Raw position of the down event, used only for the slop test.
    private var touchDownEventX = 0F
    private var touchDownEventY = 0F
    internal var dragPosition: DragPosition = DragPosition.CENTER
    // Tolerance of 10% of the floater size, e.g. 16 px for a 160 px wide view. It is the overshoot
    // allowed beyond the position limits and the slack in the drop-zone test.
    private val xMargin get() = (floaterWidth * 0.1).toInt()
    private val yMargin get() = (floaterHeight * 0.1).toInt()

    // Size from display metrics, which may leave out system bars, unlike the real size read in
    // setScreenSize.
    private val screenWidth get() = metrics.widthPixels
    private val screenHeight get() = metrics.heightPixels

    // Usable screen area from setScreenSize. positionLimitRect is the same area with right and
    // bottom reduced by the floater size, so it bounds the view's top-left corner.
    internal var moveLimitRect = Rect()
    internal var positionLimitRect = Rect()
    // -999 marks "no saved position", which makes show fall back to its default spot. Otherwise
    // these hold the view's x and y from the last down, setStartPosition call or animation end.
    internal var floaterViewPrevX = -999f
    internal var floaterViewPrevY = -999f

    // Ends with the view GONE and fully transparent, so nothing appears until show. The velocity
    // cap is computed once here.
    init {
        floaterView.alpha = 0f
        floaterView.visibility = View.VISIBLE
        floaterView.setOnTouchListener { _, event ->
            onDispatchTouchEvent(event)
        }
        val viewConfiguration = ViewConfiguration.get(floaterView.context)
        threshold = viewConfiguration.scaledTouchSlop
        velocityTracker = VelocityTracker.obtain()
        maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity.toFloat()
        maxVelocity = maxFlingVelocity / MAX_VELOCITY_SCALE_DOWN_VALUE

        floaterView.visibility = View.GONE
        moveLimitRect = Rect()
        positionLimitRect = Rect()
        animationHandler = PositionHandler(floaterView)
        longClickHandler = LongPressHandler(this)
    }

    fun isShow(): Boolean {
        return floaterView.visibility == View.VISIBLE
    }

    // Must run before the first drag: it stores the floater size used by the margins and limits,
    // then builds the limits through setScreenSize and passes the screen size to callback. The
    // click listener only fires when useOverlayButton is false, because otherwise the touch
    // listener consumes every event.
    fun initialize(
        width: Int,
        height: Int,
        _useOverlayButton: Boolean = true,
        callback: ((Int, Int) -> Unit)
    ) {
        floaterWidth = width
        floaterHeight = height
        useOverlayButton = _useOverlayButton
        floaterView.setOnClickListener {
            actionCallback()
        }
        setScreenSize(callback)
    }

    // Builds both limit rects from the real display height minus the navigation bar and, unless
    // the status bar is translucent, minus the status bar. The top limit is the status bar height
    // only when it is translucent. Example: real height 2400, navigation bar 126 and an opaque
    // status bar of 63 give a top of 0 and a usable height of 2211, so a 150 px tall floater gets
    // a positionLimitRect bottom of 2061.
    private fun setScreenSize(callback: ((Int, Int) -> Unit)) {
        val size = Point()
        // The real size includes the system bars. Before API 17 only the metrics size is used, so
        // bottomTotalPositionSize is then 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.windowManager.defaultDisplay.getRealSize(size)
        } else {
            size.x = screenWidth
            size.y = screenHeight
        }
        // Platform dimension looked up by name; a missing resource gives id 0 and a size of 0.
        val statusBarResId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarSize = if (statusBarResId > 0) activity.resources.getDimensionPixelSize(statusBarResId) else 0
        var topPositionSize = statusBarSize
        val statusTypedValue = TypedValue()
        // Append On API 19
        val useTranslateStatusBar =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.theme.resolveAttribute(
                    android.R.attr.windowTranslucentStatus,
                    statusTypedValue,
                    false
                )
                // a resolved boolean "true" is stored as -1
                statusTypedValue.data == -1
            } else {
                false
            }

        // get Status Bar Size Result
        if (useTranslateStatusBar.not()) {
            topPositionSize = 0
        }

        val navigationBarResId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val bottomPositionSize =
            if (navigationBarResId > 0) activity.resources.getDimensionPixelSize(navigationBarResId) else 0
        val bottomTotalPositionSize = size.y - screenHeight
        val useableHeight =
            size.y - bottomPositionSize - if (useTranslateStatusBar) 0 else statusBarSize

        LogTracer.i {
            "$NAME -> setScreenSize = originHeight : ${size.y} != $screenHeight useableHeight : $useableHeight, bottomPosition : $bottomTotalPositionSize != $bottomPositionSize topPositionSize : $topPositionSize useTranslateStatusBar: $useTranslateStatusBar"
        }
        moveLimitRect.set(0, topPositionSize, screenWidth, useableHeight)
        positionLimitRect.set(
            0,
            topPositionSize,
            screenWidth - floaterWidth,
            useableHeight - floaterHeight
        )
        // 실제 게시 이후 사용자 정의 Point 리턴값 전달 (추후에 Screen Point 도출시 사용)
        callback(screenWidth, screenHeight - statusBarSize)
    }

    // Seeds the x and y that show uses instead of its default spot.
    internal fun setStartPosition(positionX: Float, positionY: Float) {
        LogTracer.i { "setStartPosition positionX : $positionX positionY : $positionY" }
        floaterViewPrevX = positionX
        floaterViewPrevY = positionY
    }

    // Waits 50 ms, then fades to alpha over 200 ms; skipped if the view is not visible by then.
    fun setButtonAlpha(alpha: Float) {
        floaterView.postDelayed({
            if (isShow()) {
                floaterView.animate().setDuration(200).alpha(alpha).start()
            }
        }, 50)
    }

    // Recomputes the limits, then places the view at the saved position. With none saved (-999), x
    // is the screen width and y is 85% of the height below the status bar, e.g. 0.85 × (2340 − 63)
    // ≈ 1935. With animation, the view grows from scale 0 over 100 ms and is made visible as the
    // animation starts. Without it, any running animation is cancelled so it cannot overwrite the
    // direct values.
    fun show(
        alpha: Float = 1F,
        isAnimation: Boolean = true,
        showCallback: () -> Unit = {}
    ) {
        setScreenSize { point_x, point_y ->
            LogTracer.i { "$NAME -> x : $floaterViewPrevX , y : $floaterViewPrevY" }
            if (isAnimation) {
                floaterView.x = (if (floaterViewPrevX == -999f) point_x.toFloat() else floaterViewPrevX)
                floaterView.y = if (floaterViewPrevY == -999f) point_y * 0.85f else floaterViewPrevY

                floaterView.scaleY = 0F
                floaterView.scaleX = 0F
                floaterView.alpha = 0F

                floaterView.animate()
                    .withStartAction {
                        floaterView.toVisible(true)
                        showCallback()
                    }
                    .scaleY(1F)
                    .scaleX(1F)
                    .alpha(alpha)
                    .setDuration(100L)
                    .start()
            } else {
                floaterView.animate().cancel()

                floaterView.x = (if (floaterViewPrevX == -999f) point_x.toFloat() else floaterViewPrevX)
                floaterView.y = if (floaterViewPrevY == -999f) point_y * 0.85f else floaterViewPrevY
                floaterView.alpha = alpha
                floaterView.toVisible(true)
                showCallback()
            }
        }
    }

    // Cancels any running animation, then, only if the view is visible, animates it out over 100
    // ms based on the last settled side. From an edge it slides one view width past that edge at
    // full scale; from CENTER it shrinks to scale 0 in place. All cases fade to alpha 0 and end
    // with toVisible(false). Inside this method hideCallback is the parameter, not the constructor
    // callback.
    fun hide(hideCallback: () -> Unit = {}) {
        floaterView.animate().cancel()

        val (positionX: Number, scale: Float) = when (dragPosition) {
            DragPosition.LEFT_EDGE -> Pair(-floaterView.width, 1F)
            DragPosition.RIGHT_EDGE -> Pair(positionLimitRect.right + floaterView.width, 1F)
            else -> Pair(floaterView.x, 0F)
        }

        LogTracer.i {
            "$NAME -> hide -> x : $floaterViewPrevX x : $positionX , y $floaterViewPrevY"
        }

        if (floaterView.visibility == View.VISIBLE) {
            floaterView
                .animate()
                .withEndAction {
                    hideCallback()
                    floaterView.toVisible(false)
                }
                .scaleX(scale)
                .scaleY(scale)
                .alpha(0f)
                .x(positionX.toFloat())
                .setDuration(100L)
                .withEndAction {
                    hideCallback()
                    floaterView.toVisible(false)
                }
                .start()
        }
    }

    // Consumes every event while the view is visible and the overlay is on, so the view never sees
    // its own touches, and clicks are reported by onActionUp instead. rawX and rawY are stored
    // before dispatch because both the slop test and the drag delta read them.
    private fun onDispatchTouchEvent(event: MotionEvent): Boolean {
        val actionMasked = event.actionMasked

        if (floaterView.visibility != View.VISIBLE) {
            return false
        }
        if (useOverlayButton.not()) {
            return false
        }

        touchEventRawX = event.rawX
        touchEventRawY = event.rawY

        return when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onActionDown(event)
                true
            }

            MotionEvent.ACTION_MOVE -> {
                onActionMove(event)
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onActionUp()
                true
            }

            else -> true
        }
    }

    // Starts a gesture: clears a stale long press and drag loop, enlarges the view by 10% and sets
    // the last applied position to the current raw one. The first delta sent to the loop is
    // therefore 0, and the view stays put until a move crosses the slop. The saved view position
    // lets a tap restore the exact start spot.
    private fun onActionDown(event: MotionEvent) {
        longClickHandler.removeMessages(LONG_PRESSED)
        animationHandler.removeMessages(ANIMATION_IN_TOUCH)
        isMoving = false
        isCanceled = false
        isCloseVibrated = false
        isLongPressed = false

        floaterView.scaleX = 1.1f
        floaterView.scaleY = 1.1f

        touchEventX = event.rawX
        touchEventY = event.rawY
        touchDownEventX = touchEventRawX
        touchDownEventY = touchEventRawY
        floaterViewPrevX = floaterView.x
        floaterViewPrevY = floaterView.y

        // The tracker is null after a previous drag release, so a new one is obtained; otherwise
        // old samples are cleared. Once it is non-null, any running release animation stops
        // writing to the view.
        velocityTracker.let {
            if (it == null) {
                velocityTracker = VelocityTracker.obtain()
            } else {
                it.clear()
            }
        }

        animationHandler.updateTouchPosition(getTouchX, getTouchY)
        animationHandler.sendAnimationMessage(ANIMATION_IN_TOUCH)
        // Fires onLongClick after 350 ms unless an up or another down removes it first; dragging
        // alone does not cancel it.
        longClickHandler.sendEmptyMessageDelayed(LONG_PRESSED, LONG_PRESS_TIMEOUT)
        addMovement(event)
    }

    // Distance from the last applied raw position to the current one. It is taken before each move
    // advances touchEventX/Y, so each delta covers one move step.
    private val getTouchX get() = touchEventRawX - touchEventX
    private val getTouchY get() = touchEventRawY - touchEventY

    // Below the slop nothing is updated, so the first accepted move sends the whole distance from
    // the down point. Example: with a slop of 24, a finger 30 px to the right gives a delta of 30.
    // Each handler tick adds the latest delta to the view's x and y.
    private fun onActionMove(event: MotionEvent) {
        if (
            isMoving ||
            abs(touchEventRawX - touchDownEventX) >= threshold ||
            abs(touchEventRawY - touchDownEventY) >= threshold
        ) {
            addMovement(event)
            isMoving = true

            // Reported on every accepted move, so the caller can follow entry into and exit from
            // the zone.
            landingCloseDropZone(isCloseDropZone())

            if (isCloseDropZone()) {
                if (isCloseVibrated.not()) {
                    requestVibrate()
                    isCloseVibrated = true
                }
            } else {
                isCloseVibrated = false
            }

            // The delta must be stored before touchEventX/Y advance; in the reverse order it would
            // always be 0.
            animationHandler.updateTouchPosition(getTouchX, getTouchY)
            touchEventX = event.rawX
            touchEventY = event.rawY
        }
    }

    // Recomputes the velocity in pixels per second before anything reads it, replacing the 500 ms
    // units used in addMovement. A release that never crossed the slop counts as a tap, even after
    // a long press, and returns the view to its position at the down.
    private fun onActionUp() {
        floaterView.scaleX = 1.0f
        floaterView.scaleY = 1.0f

        velocityTracker?.computeCurrentVelocity(CURRENT_VELOCITY_UNITS)
        animationHandler.removeMessages(ANIMATION_IN_TOUCH)
        longClickHandler.removeMessages(LONG_PRESSED)

        if (!isMoving) {
            floaterView.x = floaterViewPrevX
            floaterView.y = floaterViewPrevY
            onClick()
        } else {
            // Dropping on the close zone hides the view only after a long press; otherwise the
            // view is clamped into bounds and animated.
            if (isCloseDropZone() && isLongPressed) {
                dragPosition = DragPosition.CENTER
                hide()
            } else {
                moveTo(floaterView.x.toInt(), floaterView.y.toInt())
            }

            // Must stay after moveTo: the animations read the velocity synchronously when they
            // start, and their listeners only move the view once this is null.
            velocityTracker?.apply {
                recycle()
                velocityTracker = null
            }

            touchActionUp()
            isLongPressed = false
        }
    }

    private fun onClick() {
        touchEventX = 0F
        touchEventY = 0F
        touchDownEventX = 0F
        touchDownEventY = 0F

        actionCallback()
    }

    // Runs on the main thread 350 ms after a down. The flag it sets is what allows a drop on the
    // close zone to hide the view.
    private fun onLongClick() {
        longPressActionCallback()
        requestVibrate()

        isLongPressed = true
    }

    // True when the view's horizontal span overlaps the zone's, and y plus the view's width comes
    // within xMargin of the zone's top. Example: a zone at x 400, width 200, top 1800, and a 160
    // px view at x 250, y 1640 give a right edge of 410 > 400, 250 < 600 and 1800 > 1784, so it
    // counts.
    internal fun isCloseDropZone(): Boolean {
        return (floaterView.y + floaterView.width) > (closeActionDropZone.y - xMargin) &&
            (floaterView.x + floaterView.width) > closeActionDropZone.x &&
            floaterView.x < (closeActionDropZone.x + closeActionDropZone.width)
    }

    // Feeds the tracker in raw screen coordinates, because local coordinates shift as the view
    // itself moves under the finger and would skew the velocity. The offset is undone afterwards,
    // so the caller's event is unchanged.
    private fun addMovement(event: MotionEvent) {
        /**
         * 터치이벤트의   로컬 좌표   x,y 와   RawX, RawY   간의 차이를 계산
         */
        val deltaX: Float = event.rawX - event.x
        val deltaY: Float = event.rawY - event.y
        /**
         * 현재의 터치 이벤트 데이터를   Velocity 에 전달시 오프셋값을 적용
         */
        event.offsetLocation(deltaX, deltaY)
        velocityTracker?.let { velocityTracker ->
            velocityTracker.addMovement(event)
            // Velocity here is per 500 ms; onActionUp recomputes it per second before use.
            velocityTracker.computeCurrentVelocity(500, 10000F)
        }
        event.offsetLocation(-deltaX, -deltaY)
    }

    // Clamps the release point into positionLimitRect and passes it as the spring target, e.g. x
    // 1000 with a right limit of 920 becomes 920. The fling paths do not use the clamped value.
    private fun moveTo(_goalPositionX: Int, _goalPositionY: Int) {
        LogTracer.i {
            "moveTo -> _goalPositionX : $_goalPositionX _goalPositionX : $_goalPositionY"
        }
        val newYPosition: Int = _goalPositionY
        val newXPosition: Int = _goalPositionX

        val goalPositionX: Int = positionLimitRect.left.coerceAtLeast(newXPosition)
            .coerceAtMost(positionLimitRect.right)
        val goalPositionY: Int = positionLimitRect.top.coerceAtLeast(newYPosition)
            .coerceAtMost(positionLimitRect.bottom)

        /**
         * 무브 애니메이션 시작
         */

        hideCallback()
        startPhysicsAnimation(goalPositionX, goalPositionY)

// 초기화
        touchEventX = 0F
        touchEventY = 0F
        touchDownEventX = 0F
        touchDownEventY = 0F
        isMoving = false
    }

    // Chosen per axis. Horizontally, a view more than xMargin inside both limits flings with the
    // release velocity capped to ±maxVelocity; otherwise it springs to the clamped target.
    // Vertically, a view strictly inside the limits flings; otherwise it springs. Example: with
    // limits 0..920 and an xMargin of 16, x 500 flings, x 910 springs to 910, and x 950 springs
    // back to 920.
    private fun startPhysicsAnimation(goalPositionX: Int, currentY: Int) {
        /**
         * 속도 트래커 정보가 null 인 경우 애니메이션을 시작하지 않음
         */
        val velocityTracker = velocityTracker ?: return

        /**
         * Fling while away from the horizontal edges, otherwise spring back to the goal position
         */
        if (
            floaterView.x < positionLimitRect.right - xMargin &&
            floaterView.x > positionLimitRect.left + xMargin
        ) {
            startFlingAnimationX(
                (velocityTracker.xVelocity).coerceAtLeast(-maxVelocity).coerceAtMost(maxVelocity)
            )
        } else {
            startSpringAnimationX(goalPositionX)
        }

        // The Y velocity is negated after clamping; startFlingAnimationY mirrors the value back,
        // so the view still moves in the finger's direction.
        if (floaterView.y < positionLimitRect.bottom && floaterView.y > positionLimitRect.top) {
            startFlingAnimationY(
                -(velocityTracker.yVelocity).coerceAtLeast(-maxVelocity).coerceAtMost(maxVelocity)
            )
        } else {
            startSpringAnimationY(currentY)
        }
    }

    // Animates a detached FloatValueHolder and copies each rounded value to the view, clamped to
    // the position limits widened by xMargin. Writes are skipped while a new touch is in progress,
    // so the drag takes over. On end, the view is snapped to a side and its position is recorded.
    private fun startFlingAnimationX(velocityX: Float) {
        val flingAnimation = FlingAnimation(FloatValueHolder())
        flingAnimation.setStartVelocity(velocityX)
        flingAnimation.setMinValue((positionLimitRect.left - xMargin).toFloat())
        flingAnimation.setMaxValue((positionLimitRect.right + xMargin).toFloat())
        flingAnimation.setStartValue(floaterView.x)
        flingAnimation.setFriction(FLING_FRICTION)
        flingAnimation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_PIXELS)

        flingAnimation.addUpdateListener { animation, value, velocity ->
            var newValue = value.roundToInt().toFloat()
            if (floaterView.x != newValue && velocityTracker == null) {
                if (newValue < positionLimitRect.left - xMargin) {
                    newValue = positionLimitRect.left.toFloat() - xMargin
                } else if (newValue > positionLimitRect.right + xMargin) {
                    newValue = positionLimitRect.right.toFloat() + xMargin
                }
                floaterView.x = newValue
            }
        }

        flingAnimation.addEndListener { _, _, _, _ ->
            updateDragPosition()
            animationEndCallback()
        }

        flingAnimation.start()
    }

    // Mirrors the animated value around the start: the holder starts at startY with the negated
    // velocity, so a holder value of 450 from a start of 500 puts the view at 550. The clamp in
    // the listener, not the holder's bounds, keeps the view within the limits widened by yMargin.
    // On end it only records the position, with no side snap.
    private fun startFlingAnimationY(velocityY: Float) {
        val startY = floaterView.y
        val flingAnimation = FlingAnimation(FloatValueHolder())
        flingAnimation.setStartVelocity(velocityY)
        flingAnimation.setMinValue((positionLimitRect.top - yMargin).toFloat())
        flingAnimation.setMaxValue((positionLimitRect.bottom + yMargin).toFloat())
        flingAnimation.setStartValue(startY)
        flingAnimation.setFriction(FLING_FRICTION)
        flingAnimation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_PIXELS)
        flingAnimation.addUpdateListener { animation, value, velocity ->
            if (floaterView.y != value && velocityTracker == null) {
                var newValue = startY + (startY - value)
                if (newValue < positionLimitRect.top - yMargin) {
                    newValue = positionLimitRect.top.toFloat() - yMargin
                } else if (newValue > positionLimitRect.bottom + yMargin) {
                    newValue = positionLimitRect.bottom.toFloat() + yMargin
                }
                floaterView.y = newValue
            }
        }
        flingAnimation.addEndListener { _, _, _, _ ->
            animationEndCallback()
        }

        flingAnimation.start()
    }

    // Springs x to the goal using the tracker's x velocity, which is still available because this
    // runs before onActionUp recycles the tracker. A damping ratio of 0.5 lets the view overshoot
    // and settle. Ends like the X fling, with a side snap and a recorded position.
    private fun startSpringAnimationX(goalPositionX: Int) {
        val velocity = velocityTracker?.xVelocity ?: 0F
        val spring = SpringForce(goalPositionX.toFloat())
        spring.dampingRatio = SPRING_DAMPING_RATIO
        spring.stiffness = SPRING_STIFFNESS
        val springAnimation = SpringAnimation(FloatValueHolder())
        springAnimation.setStartVelocity(velocity)
        springAnimation.setStartValue(floaterView.x)
        springAnimation.setSpring(spring)
        springAnimation.setMinimumVisibleChange(1F)
        springAnimation.addUpdateListener { _: DynamicAnimation<*>?, value: Float, _: Float ->
            if (floaterView.x != value && velocityTracker == null) {
                floaterView.x = value
            }
        }
        springAnimation.addEndListener { _: DynamicAnimation<out DynamicAnimation<*>>?, _: Boolean, _: Float, _: Float ->
            updateDragPosition()
            animationEndCallback()
        }

        springAnimation.start()
    }

    // Like the X spring, but with SpringForce.DAMPING_RATIO_LOW_BOUNCY, stiffness 200 and the
    // unnegated y velocity, because the value goes straight to the view.
    private fun startSpringAnimationY(currentY: Int) {
        val velocity = velocityTracker?.yVelocity ?: 0F
        val spring = SpringForce(currentY.toFloat())
        spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
        spring.stiffness = 200F

        val springAnimation = SpringAnimation(FloatValueHolder())
        springAnimation.setStartVelocity(velocity)
        springAnimation.setStartValue(floaterView.y)
        springAnimation.setSpring(spring)
        springAnimation.setMinimumVisibleChange(1F)
        springAnimation.addUpdateListener { _: DynamicAnimation<*>?, value: Float, _: Float ->
            if (floaterView.y != value && velocityTracker == null) {
                floaterView.y = value
            }
        }
        springAnimation.addEndListener { _: DynamicAnimation<out DynamicAnimation<*>>?, _: Boolean, _: Float, _: Float ->
            animationEndCallback()
        }
        springAnimation.start()
    }

    // Posted, so it runs after the current callback. It picks the side by comparing the view's
    // left edge with half the parent width, then snaps to that side. Example: with screen and
    // parent width 1080 and a 160 px floater, x 500 becomes LEFT_EDGE at x 0, and x 700 becomes
    // RIGHT_EDGE at x 920. Because the snap is posted, the animationEndCallback that follows
    // records the x from before the snap.
    internal fun updateDragPosition() {
        if (screenWidth == 0 || screenHeight == 0) {
            LogTracer.i { "$NAME -> Creating Floater is Failure" }
            return
        }

        floaterView.post {
            dragPosition = if (floaterView.x <= parentView.width / 2) {
                DragPosition.LEFT_EDGE
            } else {
                DragPosition.RIGHT_EDGE
            }
            if (dragPosition == DragPosition.LEFT_EDGE && floaterView.x > 0) {
                floaterView.x = 0F
            } else if (dragPosition == DragPosition.RIGHT_EDGE && floaterView.x > 0) {
                floaterView.x = (screenWidth - floaterWidth).toFloat()
            }
        }
    }

    // Stores the settled position for the next show and reports it. It runs once per axis
    // animation, so twice per animated release.
    internal fun animationEndCallback() {
        floaterViewPrevX = floaterView.x
        floaterViewPrevY = floaterView.y
        moveAnimationEndCallback(floaterViewPrevX, floaterViewPrevY)
    }

    // Vibrates for 35 ms, using VibrationEffect on API 26+ and the older duration call before
    // that; nothing happens if no Vibrator is returned.
    private fun requestVibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    VIBRATOR_DURATION,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(
                VIBRATOR_DURATION
            )
        }
    }

    // Pooled message: what selects the action, and arg1 carries TYPE_FIRST or TYPE_UPDATE.
    private fun newMessage(animation: Int, type: Int): Message {
        return Message.obtain().apply {
            what = animation
            arg1 = type
        }
    }

    // Main-looper drag loop: each message shifts the view by the stored delta and schedules the
    // next tick 10 ms later. It runs from ACTION_DOWN until removeMessages on up or down, or until
    // the view is collected. Being inner, it reads the outer floaterViewPrevX/Y directly.
    internal inner class PositionHandler(floaterView: View) :
        Handler(Looper.getMainLooper()) {
        /**
         * Weak, so a queued tick does not keep a detached view alive.
         */
        private val mFloatingView: WeakReference<View>
        private var mStartedCode = 0
        private var mIsChangeState = false
        private var mStartX = 0F
        private var mStartY = 0F
        private var mTouchPositionX = 0F
        private var mTouchPositionY = 0F
        private var mStartTime: Long = 0

        init {
            mFloatingView = WeakReference(floaterView)
        }

        override fun handleMessage(msg: Message) {
            val targetView = mFloatingView.get()
            if (targetView == null) {
                removeMessages(ANIMATION_IN_TOUCH)
                return
            }
            val newCode = msg.what
            val newType = msg.arg1
            if (mIsChangeState || newType == TYPE_FIRST) {
                mStartTime = if (mIsChangeState) {
                    SystemClock.uptimeMillis()
                } else {
                    0
                }
                mStartX = floaterViewPrevX
                mStartY = floaterViewPrevY
                mStartedCode = newCode
                mIsChangeState = false
            }
            // Adds the delta on every tick; a new move event replaces it, and a zero delta holds
            // the view still.
            targetView.x = targetView.x + mTouchPositionX
            targetView.y = targetView.y + mTouchPositionY

            val updateMessage = newMessage(newCode, TYPE_UPDATE)
            val delayToTime = SystemClock.uptimeMillis() + ANIMATION_REFRESH_TIME_MILLIS
            sendMessageAtTime(updateMessage, delayToTime)
        }

        /**
         * Every Handler send path ends here, so no tick is queued once the view is collected.
         */
        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            return if (mFloatingView.get() != null) {
                super.sendMessageAtTime(msg, uptimeMillis)
            } else {
                false
            }
        }

        fun updateTouchPosition(_positionX: Float, _positionY: Float) {
            mTouchPositionX = _positionX
            mTouchPositionY = _positionY
        }

        fun sendAnimationMessage(animation: Int) {
            sendMessage(newMessage(animation, TYPE_FIRST))
        }
    }

    // Nested rather than inner, so it holds the helper explicitly. Any message triggers the long
    // press, and only LONG_PRESSED is sent to it.
    class LongPressHandler(private val dragHelper: CashButtonFloaterDragHelper) :
        Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            dragHelper.onLongClick()
        }
    }
}
