/*
 * Runs a tap-to-open cash box screen. onCreate builds a BoxAnimator and a BoxViewHelper. Unless
 * the always-finish-activities setting is on, it waits for the helper's ad check, syncs cash box
 * data and shows the READY stage. The helper's second callback then moves boxStep to the welcome
 * or plain box stage, which attaches the tap listeners. After each tap, waveUp runs and the wave
 * level is checked: at 8000 the popup ad is shown, and at MaxAnimationLevel the box-use request is
 * sent, whose success marks the box OPEN_COMPLETE with the reward text. While the popup ad
 * container is visible, box taps and the page close button are ignored.
 */
package com.zenrovel.sdk.cashbutton.ui.cashbox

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.boxAnimator.BoxAnimator

class CashBoxViewActivity : AppBaseActivity() {
    /**
     * Current stage of the screen: READY after the data sync, boxType once the helper's callback
     * fires, and OPEN_COMPLETE after a successful use request. The close button and the failure
     * dialog read it to choose between the helper's exit ad and a plain finish.
     */
    private var boxStep = BoxStatusType.BOX_NON_INITIALIZED
    private lateinit var cashBoxAnimator: BoxAnimator
    private lateinit var cashBoxViewHelper: BoxViewHelper
    /**
     * Assigned only inside the sync callback in onCreate. The helper callback and setCashBoxView
     * read it, so they throw UninitializedPropertyAccessException if they run before that sync has
     * finished.
     */
    private lateinit var boxType: BoxStatusType
    /**
     * Stays false while the popup's close delay is running; the popup close button hides the
     * container only when this is true.
     */
    var isPopupCloseCondition: Boolean = false
    /**
     * Copied from the helper's popup ad result. It chooses where the popup offset is read from and
     * whether the close-position view is shown.
     */
    private var allowExcludeNetwork: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_cash_box_acquire_activity)

        cashBoxAnimator = BoxAnimator(
            context = this@CashBoxViewActivity,
            boxViewType = BoxViewType.CASH_BOX,
            boxView = findViewById(R.id.avt_cp_cbaa_iv_cash_box),
            welcomeMessageView = findViewById(R.id.avt_cp_cbaa_iv_welecom_message),
        )
        // The helper gets the open and close ad queue types, the popup placement, the animator and
        // the loading dialog. It also gets two callbacks: one receives a loaded popup ad view, and
        // one moves the screen from READY into the tap stage.
        cashBoxViewHelper = BoxViewHelper(
            this@CashBoxViewActivity,
            BoxViewType.CASH_BOX,
            Pair(ADQueueFactory.ADQueueType.CASH_BOX_OPEN, ADQueueFactory.ADQueueType.CASH_BOX_CLOSE),
            PopupADCoordinator.PlacementType.CASH_BOX,
            cashBoxAnimator,
            loadingDialog,
            { adView, isExcludeNetwork ->
                requestPopupADSuccessResult(adView, isExcludeNetwork)
            },
            {
                // Copies the welcome or plain box type into boxStep, so setCashBoxView shows the
                // open prompt and attaches the tap listeners.
                boxStep = boxType
                setCashBoxView()
            }
        )

        // When the setting is on, only the helper's handling runs: no close button, no data sync,
        // and boxType is never assigned.
        when (this.isAlwaysFinishActivitiesEnabled) {
            true -> {
                cashBoxViewHelper.actionAlwaysActivityFinished()
            }

            else -> {
                cashBoxViewHelper.checkADNetworkAndADSettings {
                    cashBoxAnimator.boxWaveLevel = BoxAnimator.MaxAnimationLevel
                    cashBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_cashbox)
                    findViewById<ImageView>(R.id.avt_cp_cbaa_iv_page_close).setOnClickWithDebounce {
                        // A close tap does nothing while the popup ad container is showing.
                        if ((findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).visibility == View.VISIBLE).not()) {
                            when (boxStep) {
                                BoxStatusType.BOX_OPEN_COMPLETE -> {
                                    cashBoxViewHelper.exitActivityAD()
                                }

                                else -> {
                                    finish()
                                }
                            }
                        }
                    }
                    // Syncing first makes isFirst current before choosing between the welcome box
                    // and the plain box.
                    AppDataStore.CashBox.synchronization {
                        boxType = if (AppDataStore.CashBox.isFirst) BoxStatusType.BOX_WELCOME else BoxStatusType.BOX
                        initializeBoxView()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<LinearBannerView>(R.id.avt_cp_cbaa_linearBannerView).onResume()
        // Any popup that was showing before the pause is hidden when the user returns; only
        // showPopupAD makes it visible again.
        findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).toVisible(false)

        cashBoxViewHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<LinearBannerView>(R.id.avt_cp_cbaa_linearBannerView).onPause()

        cashBoxViewHelper.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A throw from any release step is logged and does not escape onDestroy; the steps after
        // the one that threw are skipped.
        try {
            findViewById<LinearBannerView>(R.id.avt_cp_cbaa_linearBannerView).release()

            cashBoxAnimator.clear()
            cashBoxViewHelper.onDestroy()
        } catch (e: Exception) {
            LogTracer.e { "CashBoxViewActivity -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    /**
     * Shows the welcome image only on a first-time box, shows the READY stage, and asks the helper
     * for the interstitial. Moving on from READY is left to the helper's callback.
     */
    private fun initializeBoxView() {
        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_welecom_message).toVisible(AppDataStore.CashBox.isFirst)

        boxStep = BoxStatusType.BOX_READY
        setCashBoxView()
        cashBoxViewHelper.requestInterstitial()
    }

    /**
     * Redraws the views for the current boxStep. rewardText is used only by the OPEN_COMPLETE
     * branch, so other callers leave it empty.
     */
    private fun setCashBoxView(rewardText: String = "") {
        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_welecom_message).toVisible(boxType == BoxStatusType.BOX_WELCOME)
        // The second tip line and the progress bar appear only in READY; the open-app button
        // appears only after completion.
        findViewById<RelativeLayout>(R.id.avt_cp_cbaa_ly_cash_box_tips_descript2).toVisible(boxStep == BoxStatusType.BOX_READY)
        findViewById<Button>(R.id.avt_cp_cbaa_bt_open_app).toVisible(boxStep == BoxStatusType.BOX_OPEN_COMPLETE)
        findViewById<ProgressBar>(R.id.avt_cp_cbaa_progress_cash_box_ready).toVisible(boxStep == BoxStatusType.BOX_READY)

        when (boxStep) {
            BoxStatusType.BOX_READY -> {
                // In READY the three texts use the welcome strings for a first-time box and the
                // regular strings otherwise.
                findViewById<TextView>(R.id.avt_cp_cbaa_tv_cash_box_tips_title).text = getString(
                    if (AppDataStore.CashBox.isFirst) R.string.zenrovel_string_cash_box_welcome_ready_title
                    else R.string.zenrovel_string_cash_box_ready_title
                )
                findViewById<TextView>(R.id.avt_cp_cbaa_tv_cash_box_tips_descript).text = getString(
                    if (AppDataStore.CashBox.isFirst) R.string.zenrovel_string_cash_box_welcome_ready_description
                    else R.string.zenrovel_string_cash_box_ready_description
                ).toHtml
                findViewById<TextView>(R.id.avt_cp_cbaa_tv_cash_box_tips_descript2).text = getString(
                    if (AppDataStore.CashBox.isFirst) R.string.zenrovel_string_cash_box_welcome_ready_description2
                    else R.string.zenrovel_string_cash_box_ready_description2
                )
            }

            BoxStatusType.BOX_WELCOME, BoxStatusType.BOX -> {
                cashBoxAnimator.textChangeAnimation(
                    tv = findViewById<TextView>(R.id.avt_cp_cbaa_tv_cash_box_tips_title),
                    text = getString(R.string.zenrovel_string_cash_box_open_title)
                )
                findViewById<TextView>(R.id.avt_cp_cbaa_tv_cash_box_tips_descript).text =
                    getString(R.string.zenrovel_string_cash_box_open_description).toHtml

                // Listeners are attached each time this branch runs; setting them again replaces
                // the earlier ones.
                setBoxEventListener()
            }

            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "CashBoxViewActivity --> setCashBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }
                // The reward text goes to the helper before the open-box image and the title
                // change.
                cashBoxViewHelper.synchronizeTicketReward(rewardText)

                cashBoxAnimator.setBoxAnimationDrawable(resID = R.drawable.avtcb_ic_cash_box_open)
                // focusLength equals the reward text's length, so a five-character reward gives 5.
                cashBoxAnimator.textChangeAnimation(
                    tv = findViewById<TextView>(R.id.avt_cp_cbaa_tv_cash_box_tips_title),
                    text = String.format(getString(R.string.zenrovel_string_cash_box_open_completed_title), rewardText),
                    focusLength = rewardText.length
                )
                findViewById<TextView>(R.id.avt_cp_cbaa_tv_cash_box_tips_descript).text = getString(R.string.zenrovel_string_cash_box_open_completed_description)
            }

            else -> {}
        }
    }

    /**
     * Posts the box-use call. On success it shows the completed stage, then syncs the cash box
     * data and, after that, the cash data. On failure it syncs the cash box data and shows the
     * failure dialog; the dialog's action leaves the screen.
     */
    private fun requestCashBoxUse() {
        ApiCashBox.postCashBoxUse(callback = object : IEnvelopeCallback<ResCashBoxUse> {
            override fun onSuccess(success: ResCashBoxUse) {
                boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                setCashBoxView(rewardText = success.rewardText)
                AppDataStore.CashBox.synchronization {
                    // Nested so the cash sync starts only after the cash box sync finishes; its
                    // results are not used.
                    AppDataStore.Cash.synchronization { _, _ ->
                        // EMPTY
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                AppDataStore.CashBox.synchronization()
                failure.showDialog(this@CashBoxViewActivity) {
                    // A failed request does not change boxStep, so this normally finishes
                    // directly, unless the box was already completed.
                    when (boxStep) {
                        BoxStatusType.BOX_OPEN_COMPLETE -> {
                            cashBoxViewHelper.exitActivityAD()
                        }

                        else -> {
                            finish()
                        }
                    }
                }
            }
        })
    }

    private fun setBoxEventListener() {
        // Setup Cash Box Event
        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_cash_box).setOnClickListener {
            /* EMPTY */
        }
        // Returns true for every event, so all touches are consumed here, including those ignored
        // while the popup is up.
        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_cash_box).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if ((findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).visibility == View.VISIBLE).not()) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            LogTracer.i { "CashBoxViewActivity -> setBoxEventListener -> ACTION_DOWN" }
                            cashBoxAnimator.animationBoxTouchDown()
                        }

                        MotionEvent.ACTION_UP -> {
                            LogTracer.i { "CashBoxViewActivity -> setBoxEventListener -> ACTION_UP" }
                            cashBoxAnimator.animationBoxTouchUp()
                            // Once the box is open, a tap only plays the press animation.
                            if (boxStep != BoxStatusType.BOX_OPEN_COMPLETE) {
                                cashBoxAnimator.waveUp()
                                // Only exact matches act: a level of 8000 after waveUp shows the
                                // popup, and MaxAnimationLevel sends the use request; any other
                                // level does nothing more.
                                when (cashBoxAnimator.boxWaveLevel) {
                                    8000 -> showPopupAD()
                                    BoxAnimator.MaxAnimationLevel -> requestCashBoxUse()
                                }
                            }
                        }
                    }
                }
                return true
            }
        })
        // Starts this app's own launch intent in a new task, ignores any failure, and finishes the
        // screen either way.
        findViewById<Button>(R.id.avt_cp_cbaa_bt_open_app).setOnClickListener {
            try {
                packageManager.getLaunchIntentForPackage(packageName)?.let { intent ->
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            } catch (ignore: Exception) {
            }

            finish()
        }
        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_popup_ads_close).setOnClickListener {
            LogTracer.i { "CashBoxViewActivity -> isPopupCloseCondition -> $isPopupCloseCondition" }
            if (isPopupCloseCondition)
                findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).toVisible(false)
        }
    }

    /**
     * The popup's bottom margin is the box size times the position factor, so adSize 300 with
     * adPosition 1 gives 300. The factor comes from the exclude-network setting when
     * allowExcludeNetwork is set, and from the cash box popup settings otherwise.
     */
    private fun showPopupAD() {
        val adSize = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        val adPosition = when (allowExcludeNetwork) {
            true -> AppConstants.Setting.AppInfo.positionExcludeADNetwork
            else -> AppConstants.Setting.CashBox.popAD.position
        }
        val adCloseDelay = AppConstants.Setting.CashBox.popAD.closeDelay
        LogTracer.i { "CashBoxViewActivity -> showPopupAd -> $adSize $adPosition $adCloseDelay" }
        // Nothing is shown until an ad view has been added to the content frame by
        // requestPopupADSuccessResult.
        if (findViewById<FrameLayout>(R.id.avt_cp_cbaa_ly_popup_ads_content).childCount > 0) {
            try {
                (findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).layoutParams as RelativeLayout.LayoutParams).apply {
                    this.bottomMargin = (adSize * adPosition).toInt()
                }
                // Closing is locked, then unlocked after closeDelay milliseconds by a message
                // posted on the container.
                isPopupCloseCondition = false
                findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).postDelayed({
                    isPopupCloseCondition = true
                }, adCloseDelay.toLong())
            } catch (e: Exception) {
                LogTracer.e { "CashBoxViewActivity -> showPopupAD -> Exception -> ${e.message}" }
            }
            // The container is still shown if the margin update threw; in that case the previous
            // margin stays.
            findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).toVisible(true)
            findViewById<View>(R.id.avt_cp_cbaa_iv_popup_ads_close_position).toVisible(allowExcludeNetwork)
        }
    }

    /**
     * Called through the helper with a loaded ad. It stores the exclude flag, hides the container
     * and clears the old ad. The new view is added in a posted task, so it is added after the old
     * views are removed.
     */
    private fun requestPopupADSuccessResult(adView: View, isExcludeNetwork: Boolean) {
        allowExcludeNetwork = isExcludeNetwork
        findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).toVisible(false)
        findViewById<FrameLayout>(R.id.avt_cp_cbaa_ly_popup_ads_content).removeAllViews()
        findViewById<FrameLayout>(R.id.avt_cp_cbaa_ly_popup_ads_content).post {
            findViewById<FrameLayout>(R.id.avt_cp_cbaa_ly_popup_ads_content).addView(adView)
        }
    }

    companion object {
        const val NAME = "CashBoxViewActivity"
        const val CODE = "00000"

        /**
         * CLEAR_TOP makes a running instance in the task come forward with the activities above it
         * closed. No transition is used, and close is passed on to the start extension unchanged.
         */
        fun start(activity: Activity, close: Boolean = false) {
            val intent = Intent(activity, CashBoxViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, close)
        }
    }
}
