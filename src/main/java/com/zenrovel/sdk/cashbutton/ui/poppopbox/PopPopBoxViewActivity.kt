/*
 * Runs a tap-to-open reward box screen: each finger release on the box image raises the animator's
 * wave level, a popup ad can appear at one level, and reaching the maximum level sends the box-use
 * request and shows the reward. onCreate builds a BoxAnimator and a BoxViewHelper, and the
 * helper's ad network and settings check gates all further setup. boxStep drives setPopPopBoxView,
 * moving from BOX_NON_INITIALIZED to BOX_READY, then to boxType, then to BOX_OPEN_COMPLETE. Loaded
 * ad views arrive through requestPopupADSuccessResult and are revealed by showPopupAD. While the
 * ad container is visible, taps on the box and on both close controls are ignored.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiPopPopBox
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.boxAnimator.BoxAnimator

/**
 * The animator and helper are created in onCreate before any early return, so the lifecycle
 * methods below can use them on every path.
 */
internal class PopPopBoxViewActivity : AppBaseActivity() {

    private lateinit var popPopBoxAnimator: BoxAnimator
    private lateinit var popPopBoxViewHelper: BoxViewHelper
    /**
     * Set to false when a popup is shown and to true once the configured close delay has passed;
     * the ad close button only works while it is true.
     */
    var isPopupCloseCondition: Boolean = false
    /**
     * Current screen state read by every click and touch handler; setPopPopBoxView renders
     * whatever value it holds.
     */
    private var boxStep: BoxStatusType = BoxStatusType.BOX_NON_INITIALIZED
    /**
     * Copied from the ad success callback; it chooses the popup's vertical position and whether
     * the close-position marker is shown.
     */
    private var allowExcludeNetwork: Boolean = false
    /**
     * Assigned only inside the PopPopBox synchronization callback, so setPopPopBoxView and the
     * helper's trailing lambda must not run before that callback does.
     */
    private lateinit var boxType: BoxStatusType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_poppop_box_acquire_activity)

        popPopBoxAnimator = BoxAnimator(
            context = this,
            boxViewType = BoxViewType.POP_POP_BOX,
            boxView = findViewById(R.id.avt_cp_pbaa_iv_poppop_box),
            welcomeMessageView = findViewById(R.id.avt_cp_pbaa_iv_welecom_message)
        )
        // The trailing lambda copies boxType into boxStep and redraws, which moves the screen from
        // the ready state to the tappable box state.
        popPopBoxViewHelper = BoxViewHelper(
            activity = this,
            boxViewType = BoxViewType.POP_POP_BOX,
            adQueueType = Pair(ADQueueFactory.ADQueueType.POP_POP_BOX_OPEN, ADQueueFactory.ADQueueType.POP_POP_BOX_CLOSE),
            popupADPlacementType = PopupADCoordinator.PlacementType.POP_POP_BOX,
            boxAnimator = popPopBoxAnimator,
            loadingDialog = loadingDialog,
            popupADSuccessCallback = { view, isExcludeNetwork -> this@PopPopBoxViewActivity.requestPopupADSuccessResult(view, isExcludeNetwork) },
        ) {
            this@PopPopBoxViewActivity.boxStep = boxType
            this@PopPopBoxViewActivity.setPopPopBoxView()
        }

        // When the device finishes activities as soon as they leave the screen, the helper handles
        // that case and none of the box setup runs.
        if (this@PopPopBoxViewActivity.isAlwaysFinishActivitiesEnabled) {
            popPopBoxViewHelper.actionAlwaysActivityFinished()
            return
        }

        popPopBoxViewHelper.checkADNetworkAndADSettings {
            with(this@PopPopBoxViewActivity) {
                // The box starts at the animator's maximum wave level with the closed box
                // drawable.
                popPopBoxAnimator.boxWaveLevel = BoxAnimator.MaxAnimationLevel
                popPopBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_poppopbox)

                findViewById<ImageView>(R.id.avt_cp_pbaa_iv_page_close).setOnClickWithDebounce {
                    // A visible popup ad blocks the page close; after opening, leaving goes
                    // through the helper's exit ad instead of a plain finish.
                    if (findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).visibility == View.VISIBLE) return@setOnClickWithDebounce
                    if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        popPopBoxViewHelper.exitActivityAD()
                    } else {
                        finish()
                    }
                }
                // The box data is refreshed before isFirst is read, so a first-time user gets
                // BOX_WELCOME and everyone else gets BOX.
                AppDataStore.PopPopBox.synchronization {
                    boxType = if (AppDataStore.PopPopBox.isFirst) BoxStatusType.BOX_WELCOME
                    else BoxStatusType.BOX
                    initializeBoxView()
                }
            }
        }
    }

    /**
     * Any popup ad left showing when the screen was paused is hidden again on return.
     */
    override fun onResume() {
        super.onResume()
        findViewById<LinearBannerView>(R.id.avt_cp_pbaa_linearBannerView).onResume()
        findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).toVisible(false)
        popPopBoxViewHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<LinearBannerView>(R.id.avt_cp_pbaa_linearBannerView).onPause()
        popPopBoxViewHelper.onPause()
    }

    /**
     * Releasing the banner, clearing the animator and destroying the helper happen in one try
     * block, so an exception is logged and the remaining steps in that block are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<LinearBannerView>(R.id.avt_cp_pbaa_linearBannerView).release()
            popPopBoxAnimator.clear()
            popPopBoxViewHelper.onDestroy()
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    /**
     * The ready state shows the progress bar and ready texts; the interstitial request follows,
     * and the helper's trailing lambda later switches the screen to boxType.
     */
    private fun initializeBoxView() {
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_welecom_message).toVisible(AppDataStore.PopPopBox.isFirst)
        boxStep = BoxStatusType.BOX_READY
        setPopPopBoxView()
        popPopBoxViewHelper.requestInterstitial()
    }

    @SuppressLint("SetTextI18n")
    private fun setPopPopBoxView(rewardText: String = "") {
        // The welcome message depends on boxType, while the tips, close button and progress bar
        // depend on boxStep.
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_welecom_message).toVisible(boxType == BoxStatusType.BOX_WELCOME)
        findViewById<RelativeLayout>(R.id.avt_cp_pbaa_ly_poppop_box_tips_descript2).toVisible(boxStep == BoxStatusType.BOX_READY)
        findViewById<Button>(R.id.avt_cp_pbaa_bt_close).toVisible(boxStep == BoxStatusType.BOX_OPEN_COMPLETE)
        findViewById<ProgressBar>(R.id.avt_cp_pbaa_progress_poppop_box_ready).toVisible(boxStep == BoxStatusType.BOX_READY)

        // States other than these three, such as BOX_NON_INITIALIZED, change only the visibility
        // set above.
        when (boxStep) {
            BoxStatusType.BOX_READY -> {
                // In the ready state, isFirst chooses between the welcome and regular strings for
                // all three text fields.
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_title)
                    .text = getString(
                    if (AppDataStore.PopPopBox.isFirst) R.string.zenrovel_string_poppop_box_welcome_ready_title
                    else R.string.zenrovel_string_poppop_box_ready_title
                )
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript)
                    .text = getString(
                    if (AppDataStore.PopPopBox.isFirst) R.string.zenrovel_string_poppop_box_welcome_ready_description
                    else R.string.zenrovel_string_poppop_box_ready_description
                ).toHtml
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript2)
                    .text = getString(
                    if (AppDataStore.PopPopBox.isFirst) R.string.zenrovel_string_poppop_box_welcome_ready_description2
                    else R.string.zenrovel_string_poppop_box_ready_description2
                )
            }

            // Entering the tappable state animates in the open title and installs the touch and
            // click listeners again, replacing any earlier ones.
            BoxStatusType.BOX_WELCOME, BoxStatusType.BOX -> {
                popPopBoxAnimator.textChangeAnimation(
                    tv = findViewById(R.id.avt_cp_pbaa_tv_poppop_box_tips_title),
                    text = getString(R.string.zenrovel_string_poppop_box_open_title)
                )
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript)
                    .text = getString(R.string.zenrovel_string_poppop_box_open_description).toHtml
                setBoxEventListener()
            }

            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "$NAME --> setPopPopBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }

                // The helper is given the reward text before the open drawable and completion
                // title are shown.
                popPopBoxViewHelper.synchronizeTicketReward(rewardText)

                popPopBoxAnimator.setBoxAnimationDrawable(resID = R.drawable.avtcb_ic_pop_box_open)
                // The reward text is inserted into the completion title format, and its length is
                // also passed; for a reward text of "50P" the length is 3.
                popPopBoxAnimator.textChangeAnimation(
                    tv = findViewById(R.id.avt_cp_pbaa_tv_poppop_box_tips_title),
                    text = String.format(
                        getString(R.string.zenrovel_string_poppop_box_open_completed_title),
                        rewardText
                    ),
                    rewardText.length
                )
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript)
                    .text = getString(R.string.zenrovel_string_poppop_box_open_completed_description)
            }

            else -> {}
        }
    }

    /**
     * Sends the box-use request; the outcome decides whether the screen completes or closes.
     */
    private fun requestPopPopBoxUse() {
        ApiPopPopBox.postPopPopBoxUse(object : IEnvelopeCallback<ResPopPopBoxUse> {
            override fun onSuccess(success: ResPopPopBoxUse) {
                // boxStep must become BOX_OPEN_COMPLETE before the redraw so that setPopPopBoxView
                // takes the completion branch with the reward text.
                this@PopPopBoxViewActivity.boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                this@PopPopBoxViewActivity.setPopPopBoxView(success.rewardText)
                // Cash data is synchronized only after box data has finished synchronizing.
                AppDataStore.PopPopBox.synchronization {
                    AppDataStore.Cash.synchronization { _, _ -> }
                }
            }

            // On failure the box data is still resynchronized, and the dialog's action leaves the
            // screen the same way the close controls do.
            override fun onFailure(failure: EnvelopeFailure) {
                AppDataStore.PopPopBox.synchronization()
                failure.showDialog(this@PopPopBoxViewActivity) {
                    if (this@PopPopBoxViewActivity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        popPopBoxViewHelper.exitActivityAD()
                    } else {
                        finish()
                    }
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_poppop_box).setOnClickListener { view ->
            // intentionally empty
        }
        // Touches are ignored while the popup ad is visible. ACTION_DOWN only plays the press
        // animation, and ACTION_UP plays the release animation and then raises the wave level.
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_poppop_box).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).visibility == View.VISIBLE) return false

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogTracer.i { "PopPopBoxViewActivity -> setBoxEventListener -> ACTION_DOWN" }
                        popPopBoxAnimator.animationBoxTouchDown()
                    }

                    MotionEvent.ACTION_UP -> {
                        LogTracer.i { "PopPopBoxViewActivity -> setBoxEventListener -> ACTION_UP" }
                        popPopBoxAnimator.animationBoxTouchUp()

                        // Once the box is open, further releases only play the release animation.
                        if (this@PopPopBoxViewActivity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                            return false
                        }

                        popPopBoxAnimator.waveUp()
                        // the popup ad shows at wave level 8000, the box opens at 10000
                        when (popPopBoxAnimator.boxWaveLevel) {
                            8000 -> {
                                this@PopPopBoxViewActivity.showPopupAD()
                            }

                            BoxAnimator.MaxAnimationLevel -> {
                                this@PopPopBoxViewActivity.requestPopPopBoxUse()
                            }
                        }
                    }
                }
                return false
            }
        })
        // This button is only visible in BOX_OPEN_COMPLETE, where it leaves through the helper's
        // exit ad unless the popup ad is showing.
        findViewById<Button>(R.id.avt_cp_pbaa_bt_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).visibility == View.VISIBLE) return
                if (this@PopPopBoxViewActivity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                    this@PopPopBoxViewActivity.popPopBoxViewHelper.exitActivityAD()
                } else {
                    finish()
                }

            }
        })
        // The popup can only be dismissed after the close delay started in showPopupAD has
        // elapsed.
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_popup_ads_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LogTracer.i { "PopPopBoxViewActivity -> isPopupCloseCondition -> ${this@PopPopBoxViewActivity.isPopupCloseCondition}" }
                if (this@PopPopBoxViewActivity.isPopupCloseCondition) {
                    findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).toVisible(false)
                }
            }
        })
    }

    /**
     * Does nothing unless an ad view has already been placed in the content frame by
     * requestPopupADSuccessResult.
     */
    private fun showPopupAD() {
        val containerHeight = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        val position = if (this@PopPopBoxViewActivity.allowExcludeNetwork)
            AppConstants.Setting.AppInfo.positionExcludeADNetwork
        else AppConstants.Setting.PopPopBox.popAD.position
        val delay = AppConstants.Setting.PopPopBox.popAD.closeDelay
        LogTracer.i { "${NAME} -> showPopupAD -> { height: $containerHeight, position: $position, delay: $delay }" }

        if (findViewById<FrameLayout>(R.id.avt_cp_pbaa_ly_popup_ads_content).childCount > 0) {
            try {
                val ly_container_params =
                    findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).layoutParams as RelativeLayout.LayoutParams
                // The bottom margin is the box size times the position factor; a box dimension of
                // 300 px with a position of 0.5 gives 150 px.
                ly_container_params.bottomMargin = (containerHeight * position).toInt()

                // The flag is reset before the delayed task is posted, so each showing waits the
                // full delay before it can be closed.
                this@PopPopBoxViewActivity.isPopupCloseCondition = false
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        this@PopPopBoxViewActivity.isPopupCloseCondition = true
                    }
                }, delay.toLong())
            } catch (e: Exception) {
                LogTracer.e { "$NAME -> showPopupAD -> Exception -> ${e.message} " }
            }
            // A failed layout or margin step is only logged, and the container is shown either
            // way.
            findViewById<View>(R.id.avt_cp_pbaa_iv_popup_ads_close_position)
                .toVisible(allowExcludeNetwork)
            findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).toVisible(true)
        }
    }

    /**
     * Stores the exclude-network flag, hides the container and replaces the content frame's views
     * with the new ad.
     */
    private fun requestPopupADSuccessResult(adView: View, isExcludeNetwork: Boolean) {
        allowExcludeNetwork = isExcludeNetwork
        findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).toVisible(false)
        with(findViewById<FrameLayout>(R.id.avt_cp_pbaa_ly_popup_ads_content)) {
            removeAllViews()
            // The new ad view is added in a posted task, so it is attached on a later pass of the
            // main loop after the old views were removed.
            post(
                object : Runnable {
                    override fun run() {
                        addView(adView)
                    }
                }
            )
        }
    }

    companion object {
        const val NAME = "PopPopBoxViewActivity"
        const val CODE = "00000"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and clears activities above
         * it; the close flag and no-transition type are handed to the start extension.
         */
        fun start(
            activity: Activity,
            close: Boolean = false
        ) {
            val intent = Intent(activity, PopPopBoxViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, close)
        }
    }
}
