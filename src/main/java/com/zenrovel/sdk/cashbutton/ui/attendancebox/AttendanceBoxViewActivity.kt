/*
 * Runs an attendance box screen: the user taps a box repeatedly, and each release raises the
 * animator's wave level. One level shows a popup ad, and the maximum level sends the box-use
 * request, after which the reward is shown. BoxViewHelper loads the interstitial and popup ads and
 * plays the exit ad. It reports back through two callbacks: one delivers an ad view, the other
 * moves boxStep to boxType. boxStep decides which views are visible and what every click does, so
 * each handler reads it before acting. onCreate must build the animator and the helper before the
 * box data sync finishes and starts initializeBoxView.
 */
package com.zenrovel.sdk.cashbutton.ui.attendancebox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.common.BoxViewHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAttendanceBox
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUse
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.boxAnimator.BoxAnimator

internal class AttendanceBoxViewActivity : AppBaseActivity() {

    /**
     * Shared with the helper. It holds the box drawable, the wave level checked on each tap, and
     * the title text animations.
     */
    private lateinit var attendanceBoxAnimator: BoxAnimator
    /**
     * Set by the popup ad callback. showPopupAD uses it to choose the vertical position factor and
     * to decide whether the close-position marker is shown.
     */
    private var allowExcludeNetwork: Boolean = false
    private lateinit var attendanceBoxViewHelper: BoxViewHelper

    /**
     * Cleared each time the popup opens and set again after closeDelay. Until then the popup close
     * icon does nothing.
     */
    private var isPopupCloseCondition = false

    /**
     * Current stage of the screen. It starts as BOX_NON_INITIALIZED, and every click handler and
     * setAttendanceBoxView branch on it.
     */
    private var boxStep: BoxStatusType = BoxStatusType.BOX_NON_INITIALIZED
    /**
     * Assigned only inside the sync callback in onCreate. The helper's setBoxViewCallback reads
     * it, so that callback must not fire before the sync completes.
     */
    private lateinit var boxType: BoxStatusType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_attendance_box_acquire_activity)

        // Built first because the helper constructor takes this animator.
        attendanceBoxAnimator = BoxAnimator(
            context = this,
            boxViewType = BoxViewType.ATTENDANCE_BOX,
            boxView = findViewById(R.id.avt_cp_abaa_iv_attendance_box)
        )

        // The helper gets separate open and close ad queues and the shared loading dialog. Its ad
        // callback only stores and attaches the view. Its box callback copies boxType into boxStep
        // and redraws.
        attendanceBoxViewHelper = BoxViewHelper(
            this@AttendanceBoxViewActivity,
            boxViewType = BoxViewType.ATTENDANCE_BOX,
            adQueueType = Pair(ADQueueFactory.ADQueueType.ATTENDANCE_BOX_OPEN, ADQueueFactory.ADQueueType.ATTENDANCE_BOX_CLOSE),
            popupADPlacementType = PopupADCoordinator.PlacementType.ATTENDANCE_BOX,
            boxAnimator = attendanceBoxAnimator,
            loadingDialog = loadingDialog,
            popupADSuccessCallback = { adView, isExcludeNetwork ->
                requestPopupADSuccessResult(
                    adView,
                    isExcludeNetwork
                )
            },
            setBoxViewCallback = {
                boxStep = boxType
                setAttendanceBoxView()
            }
        )
        // The helper handles this case and the method returns before listeners or sync are set up.
        // The helper already exists, so the lifecycle methods below can still call it.
        if (isAlwaysFinishActivitiesEnabled) {
            attendanceBoxViewHelper.actionAlwaysActivityFinished()
            return
        } else {
            // The level starts at MaxAnimationLevel. Whether a tap later reaches 8000 or the
            // maximum depends on what waveUp does to this value.
            attendanceBoxAnimator.boxWaveLevel = BoxAnimator.MaxAnimationLevel
            attendanceBoxAnimator.setBoxAnimationDrawable(resID = R.drawable.avtcb_ic_attendance_box)
            // Ignored while the popup is visible. After the box is opened, leaving goes through
            // the helper's exit ad; before that, the activity just finishes.
            findViewById<ImageView>(R.id.avt_cp_abaa_iv_page_close).setOnClickWithDebounce {
                if (findViewById<LinearLayout>(R.id.avt_cp_abaa_ly_popup_ads_container).visibility != View.VISIBLE) {
                    if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        attendanceBoxViewHelper.exitActivityAD()
                    } else {
                        finish()
                    }
                }
            }
            // Refreshes the attendance box data. Only when that finishes does the box stage become
            // BOX and the ready view get drawn.
            AppDataStore.AttendanceBox.synchronization {
                boxType = BoxStatusType.BOX
                initializeBoxView()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        findViewById<LinearBannerView>(R.id.avt_cp_abaa_linearBannerView).onResume()
        // Hidden on every resume, so returning to the screen never leaves a popup open over the
        // box.
        findViewById<LinearLayout>(R.id.avt_cp_abaa_ly_popup_ads_container).toVisible(false)

        attendanceBoxViewHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<LinearBannerView>(R.id.avt_cp_abaa_linearBannerView).onPause()
        attendanceBoxViewHelper.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception while releasing the banner, animator or helper is logged and not rethrown.
        try {
            findViewById<LinearBannerView>(R.id.avt_cp_abaa_linearBannerView).release()
            attendanceBoxAnimator.clear()
            attendanceBoxViewHelper.onDestroy()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    //region | Box Initialization |
    private fun initializeBoxView() {
        // READY shows the tips, the progress bar and the ready text. boxStep leaves READY only
        // when the helper invokes setBoxViewCallback, which copies boxType in.
        boxStep = BoxStatusType.BOX_READY
        setAttendanceBoxView()
        attendanceBoxViewHelper.requestInterstitial()
    }

    /**
     * toastMessage is used only in the BOX_OPEN_COMPLETE branch and defaults to empty for the
     * other stages.
     */
    private fun setAttendanceBoxView(toastMessage: String = "") {
        // The tips block and progress bar appear only in READY, and the close button only after
        // completion. In BOX all three are hidden.
        findViewById<RelativeLayout>(R.id.avt_cp_abaa_ly_attendance_box_tips_descript2).toVisible(isVisible = boxStep == BoxStatusType.BOX_READY)
        findViewById<Button>(R.id.avt_cp_abaa_bt_close).toVisible(isVisible = boxStep == BoxStatusType.BOX_OPEN_COMPLETE)
        findViewById<ProgressBar>(R.id.avt_cp_abaa_progress_attendance_box_ready).toVisible(isVisible = boxStep == BoxStatusType.BOX_READY)

        when (boxStep) {
            BoxStatusType.BOX_READY -> {
                findViewById<TextView>(R.id.avt_cp_abaa_tv_attendance_box_tips_descript).text = getString(R.string.zenrovel_string_attendance_box_ready_description).toHtml
            }
            BoxStatusType.BOX -> {
                attendanceBoxAnimator.textChangeAnimation(findViewById(R.id.avt_cp_abaa_tv_attendance_box_tips_title), getString(R.string.zenrovel_string_attendance_box_open_title))
                findViewById<TextView>(R.id.avt_cp_abaa_tv_attendance_box_tips_descript).text = getString(R.string.zenrovel_string_attendance_box_open_description).toHtml
                // Touch handling is attached only here, so the box does not react to taps while
                // the screen is READY.
                setBoxEventListener()
            }
            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "$NAME --> setAttendanceBoxView --> BOX_OPEN_COMPLETE--> rewardText: $toastMessage" }
                // The reward text is passed to the helper, formatted into the completed title, and
                // its length passed to the title animation.
                attendanceBoxViewHelper.synchronizeTicketReward(toastMessage)
                attendanceBoxAnimator.setBoxAnimationDrawable(resID = R.drawable.avtcb_ic_attendance_box_open)
                attendanceBoxAnimator.textChangeAnimation(findViewById(R.id.avt_cp_abaa_tv_attendance_box_tips_title), getString(R.string.zenrovel_string_attendance_box_open_completed_title).format(toastMessage), toastMessage.length)
                findViewById<TextView>(R.id.avt_cp_abaa_tv_attendance_box_tips_descript).text = getString(R.string.zenrovel_string_attendance_box_open_completed_description)
            }
            else -> {}
        }
    }

    /**
     * On success the daily guide tip is turned off, the stage moves to BOX_OPEN_COMPLETE, and the
     * reward is drawn. On failure the box data is resynced and an error dialog is shown.
     */
    private fun requestAttendanceBoxUse() {
        ApiAttendanceBox.postAttendanceBoxUse(
            object : IEnvelopeCallback<ResAttendanceBoxUse> {
                override fun onSuccess(success: ResAttendanceBoxUse) {
                    PrefRepository.Tips.showAttendanceBoxDailyGuideTips = false
                    boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                    setAttendanceBoxView(success.rewardText)
                    // The cash refresh starts only after the attendance box refresh completes.
                    AppDataStore.AttendanceBox.synchronization {
                        AppDataStore.Cash.synchronization { _, _ -> }
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    AppDataStore.AttendanceBox.synchronization()
                    // After the dialog is closed, the screen exits the same way as the page close
                    // button, through the exit ad only once the box is opened.
                    failure.showDialog(this@AttendanceBoxViewActivity) {
                        if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                            attendanceBoxViewHelper.exitActivityAD()
                        } else {
                            finish()
                        }
                    }
                }
            }
        )
    }

    private fun setBoxEventListener() {
        // An empty click listener makes the view clickable. Because the touch listener below
        // returns false, this lets the view's own handling consume ACTION_DOWN so that ACTION_UP
        // is delivered.
        findViewById<ImageView>(R.id.avt_cp_abaa_iv_attendance_box).setOnClickListener { }
        findViewById<ImageView>(R.id.avt_cp_abaa_iv_attendance_box).setOnTouchListener { _, event ->
            if (findViewById<LinearLayout>(R.id.avt_cp_abaa_ly_popup_ads_container).visibility != View.VISIBLE) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_DOWN" }
                        attendanceBoxAnimator.animationBoxTouchDown()
                    }
                    MotionEvent.ACTION_UP -> {
                        LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_UP" }
                        attendanceBoxAnimator.animationBoxTouchUp()
                        // Once the box is opened, taps still play the press animation but no
                        // longer change the level or send requests.
                        if (boxStep != BoxStatusType.BOX_OPEN_COMPLETE) {
                            attendanceBoxAnimator.waveUp()
                            // The level is checked right after waveUp. Exactly 8000 shows the
                            // popup, MaxAnimationLevel sends the use request, and any other value
                            // does nothing.
                            when (attendanceBoxAnimator.boxWaveLevel) {
                                8000 -> {
                                    showPopupAD()
                                }
                                BoxAnimator.MaxAnimationLevel -> {
                                    requestAttendanceBoxUse()
                                }
                            }
                        }
                    }
                }
            }
            // Returning false leaves the event to the view's default handling set up by the click
            // listener above.
            false
        }
        findViewById<Button>(R.id.avt_cp_abaa_bt_close).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.avt_cp_abaa_ly_popup_ads_container).visibility != View.VISIBLE) {
                if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                    attendanceBoxViewHelper.exitActivityAD()
                } else {
                    finish()
                }
            }
        }
        findViewById<ImageView>(R.id.avt_cp_abaa_iv_popup_ads_close).setOnClickListener {
            LogTracer.i { "$NAME -> isPopupCloseCondition -> $isPopupCloseCondition" }
            // Taps on the close icon before the delay has passed are only logged.
            if (isPopupCloseCondition) {
                findViewById<LinearLayout>(R.id.avt_cp_abaa_ly_popup_ads_container).toVisible(false)
            }
        }
    }

    private fun showPopupAD() {
        // The bottom margin is the box size times the position factor. For example, a 200px box
        // with a factor of 0.5 gives a 100px margin.
        val imageSize = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        val imagePosition = if (allowExcludeNetwork) AppConstants.Setting.AppInfo.positionExcludeADNetwork else AppConstants.Setting.AttendanceBox.popAD.position
        val delay = AppConstants.Setting.AttendanceBox.popAD.closeDelay
        LogTracer.i { "$NAME -> showPopupAD -> { height: $imageSize, position: $imagePosition, delay: $delay }" }
        // The popup shows only if the ad callback has already attached a view. Otherwise the call
        // leaves the screen unchanged.
        if (findViewById<FrameLayout>(R.id.avt_cp_abaa_ly_popup_ads_content).childCount > 0) {
            try {
                (findViewById<LinearLayout>(R.id.avt_cp_abaa_ly_popup_ads_container).layoutParams as RelativeLayout.LayoutParams).bottomMargin = (imageSize * imagePosition).toInt()
                isPopupCloseCondition = false
                // Reset to false just above, so each popup display restarts the close delay.
                findViewById<LinearLayout>(R.id.avt_cp_abaa_ly_popup_ads_container).postDelayed({ isPopupCloseCondition = true }, delay.toLong())
            } catch (e: Exception) {
                LogTracer.e { "$NAME -> showPopupAD -> Exception -> ${e.message} " }
            }
            // The close-position marker is shown only for ads flagged as exclude-network.
            findViewById<View>(R.id.avt_cp_abaa_iv_popup_ads_close_position).toVisible(allowExcludeNetwork)
            findViewById<LinearLayout>(R.id.avt_cp_abaa_ly_popup_ads_container).toVisible(true)
        }
    }
    //endregion

    //region | Popup Advertise |
    private fun requestPopupADSuccessResult(adView: View, isExcludeNetwork: Boolean) {
        // Replaces any previous ad: the container is hidden and the content cleared before the new
        // view is added.
        allowExcludeNetwork = isExcludeNetwork
        findViewById<LinearLayout>(R.id.avt_cp_abaa_ly_popup_ads_container).toVisible(false)
        findViewById<FrameLayout>(R.id.avt_cp_abaa_ly_popup_ads_content).removeAllViews()
        // Added on a later message-queue pass, so showPopupAD's child check sees this view only
        // after the post has run.
        findViewById<FrameLayout>(R.id.avt_cp_abaa_ly_popup_ads_content).post { findViewById<FrameLayout>(R.id.avt_cp_abaa_ly_popup_ads_content).addView(adView) }
    }
    // endregion

    companion object {
        const val CODE = "00000"
        const val NAME = "AttendanceBoxViewActivity"

        /**
         * CLEAR_TOP removes activities above an existing instance in the task. The transition is
         * NONE, and close is passed through to the start extension.
         */
        fun start(activity: Activity, close: Boolean = false) {
            Intent(activity, AttendanceBoxViewActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(it, transition = ActivityTransitionType.NONE.value, close = close)
            }
        }
    }
}
