/*
 * Runs the screen where a user earns a cash ticket: an interstitial ad plays, the user taps a
 * ticket image through ten pieces, and the finished ticket is posted to the server. onCreate syncs
 * the ticket condition and, when tickets remain, requestInterstitialAdvertise builds the open ad
 * queue. When that queue loads, requestPopupAdvertise fetches a popup ad, parks it in a hidden
 * container and only then shows the interstitial, whose completion leads to
 * actionTicketPiecesLoad. Tapping reveals the parked popup at the configured interval and, at the
 * last piece, calls requestCashTicketing. isTicketAcquired, isPopupExposed and allowExcludeNetwork
 * carry state between these steps, and exitActivity reads isTicketAcquired to decide whether a
 * closing ad plays before finish.
 */
package com.zenrovel.sdk.cashbutton.ui.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

import kotlinx.android.synthetic.main.avtcb_ly_cash_ticket_acquire_activity.*

import org.joda.time.LocalTime

class CashTicketAcquireActivity : AppBaseActivity() {
    companion object {
        const val NAME = "CashTicketAcquireActivity"
        const val CODE = "00000"

        /**
         * Launches this screen with FLAG_ACTIVITY_CLEAR_TOP, so if it is already in the task the
         * activities above it are cleared. close is passed to the start extension along with a
         * NONE transition.
         */
        fun start(activity: Activity, close: Boolean = false) {
            Intent(activity, CashTicketAcquireActivity::class.java).let {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(it, ActivityTransitionType.NONE.value, close)
            }
        }
    }

    /**
     * Images for each collection step: index 0 is shown before any tap and index n after the n-th
     * tap, so the eleven entries cover counts 0 through totalCollectCount.
     */
    private val ticketPieces = intArrayOf(
        R.drawable.avtcb_ir_cash_ticket_part_00,
        R.drawable.avtcb_ir_cash_ticket_part_01,
        R.drawable.avtcb_ir_cash_ticket_part_02,
        R.drawable.avtcb_ir_cash_ticket_part_03,
        R.drawable.avtcb_ir_cash_ticket_part_04,
        R.drawable.avtcb_ir_cash_ticket_part_05,
        R.drawable.avtcb_ir_cash_ticket_part_06,
        R.drawable.avtcb_ir_cash_ticket_part_07,
        R.drawable.avtcb_ir_cash_ticket_part_08,
        R.drawable.avtcb_ir_cash_ticket_part_09,
        R.drawable.avtcb_ir_cash_ticket_part_10
    )
    private val closeButtonSize = AppConstants.Setting.App.popAD.closeButtonSize
    /**
     * Taps needed to finish a ticket. It must stay at most ticketPieces.size - 1 (10 here),
     * because setCurrentCollectCount refuses larger values and the count would then never reach
     * this total.
     */
    private val totalCollectCount = 10
    /**
     * Popup offsets in the units toPX converts, used as the spacer height in showPopupAD; a
     * configured position of 2 gives 134 before conversion. The extended value applies only when
     * the popup came from an exclude-network source.
     */
    private val popupExtendPosition = AppConstants.Setting.AppInfo.positionExcludeADNetwork * 67.0f
    private val popupBasePosition = AppConstants.Setting.App.cashTicket.position * 67.0f
    /**
     * Collected-piece count at or beyond which the parked popup ad is revealed, at most once per
     * round.
     */
    private val popupBaseExposeCount = AppConstants.Setting.App.cashTicket.interval

    /**
     * Recreated on every requestInterstitialAdvertise call; the lifecycle methods forward resume,
     * pause and release to it.
     */
    private var openAdQueue: ADQueue? = null
    /**
     * Only created in exitActivity, and only after a ticket was acquired.
     */
    private var closeAdQueue: ADQueue? = null
    private var popupADCoordinator: PopupADCoordinator? = null

    private var currentCollectCount = 0
    /**
     * Ignores values above the last ticketPieces index, so currentCollectCount is always a valid
     * image index: 10 is stored, 11 is dropped silently.
     */
    private fun setCurrentCollectCount(value: Int) {
        if (value <= ticketPieces.size - 1) {
            currentCollectCount = value
        }
    }

    /**
     * Last receivable count from the ticket condition store; it only drives the acquire button's
     * enabled state and label.
     */
    private var acquirableTicketCount = 0

    /**
     * Set from the popup coordinator's result; selects the extended popup offset and whether the
     * popup close-position view is visible.
     */
    internal var allowExcludeNetwork = false
    /**
     * Becomes true only after the server accepts the ticket; exitActivity then shows a closing ad
     * before finishing.
     */
    internal var isTicketAcquired: Boolean = false
    /**
     * Guards showPopupAD so the popup appears at most once per collection round; reset to false
     * when actionTicketPiecesLoad's scale-in animation ends.
     */
    internal var isPopupExposed: Boolean = false

    /**
     * Forwards resume to the banner, popup coordinator and both ad queues, and hides the popup
     * container every time, so a popup revealed before the screen left view is not shown again on
     * return.
     */
    override fun onResume() {
        super.onResume()
        this.avt_cp_ctaa_linearBannerView.onResume()
        popupADCoordinator?.onResume()
        avt_cp_ctaa_ly_popup_ads_container.toVisible(false)
        openAdQueue?.onResume()
        closeAdQueue?.onResume()
    }

    override fun onPause() {
        super.onPause()
        this.avt_cp_ctaa_linearBannerView.onPause()
        popupADCoordinator?.onPause()
        openAdQueue?.onPause()
        closeAdQueue?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The release calls are wrapped so an exception from any one is logged instead of escaping
        // onDestroy; a throw skips the releases after it.
        try {
            this.avt_cp_ctaa_linearBannerView.release()
            popupADCoordinator?.release()
            openAdQueue?.release()
            closeAdQueue?.release()
        } catch (e: Exception) {
            LogTracer.e { "CashTicketAcquireActivity -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.avtcb_ly_cash_ticket_acquire_activity)
        // ---------------------------------------------------------------------------------------------
        avt_cp_ctaa_iv_page_close.setOnClickWithDebounce { exitActivity() }
        // ---------------------------------------------------------------------------------------------
        avt_cp_ctaa_iv_cash_ticket_piece.setOnClickWithDebounce(75L) { actionTicketCollect() }
        // The acquire button starts a fresh ad round; setAcquirableTicketCount keeps it disabled
        // when no tickets remain.
        avt_cp_ctaa_button_acquire.setOnClickWithDebounce { this.requestInterstitialAdvertise() }
        // ---------------------------------------------------------------------------------------------
        val popupCloseSize = (16 * closeButtonSize).toPX.toInt()
        avt_cp_ctaa_iv_popup_ads_close.layoutParams = avt_cp_ctaa_iv_popup_ads_close.layoutParams.apply {
            this.width = popupCloseSize
            this.height = popupCloseSize
        }
        avt_cp_ctaa_iv_popup_ads_close.setOnClickWithDebounce { avt_cp_ctaa_ly_popup_ads_container.toVisible(false) }
        // ---------------------------------------------------------------------------------------------
        this.viewTicketConfig()
        // Shows the cached receivable count at once, before the synchronization below reports a
        // fresh one.
        this.setAcquirableTicketCount(AppDataStore.TicketCondition.receivableCount)
        // When isAlwaysFinishActivitiesEnabled reports true, a warning dialog replaces the ad flow
        // and confirming it exits.
        if (this.isAlwaysFinishActivitiesEnabled) {
            this.actionAlwaysActivityFinished()
        } else {
            // The callback count decides the flow: any positive count starts the ad round, while
            // zero or less shows the already-received dialog.
            AppDataStore.TicketCondition.synchronizationUpdate { count ->
                if (count > 0) this.requestInterstitialAdvertise() else this.actionAlreadyReceived()
            }
        }
    }

    /**
     * Refreshes the acquire button when a ticket-condition broadcast arrives; the view update is
     * wrapped in postMainLooper.
     */
    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_TICKET_CONDITION -> {
                postMainLooper {
                    this.setAcquirableTicketCount(AppDataStore.TicketCondition.receivableCount)
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    //
    // Part of AD
    //
    /////////////////////////////////////////////////////////////////////////////////////////

    private fun requestInterstitialAdvertise() {
        // Only the loading view shows while ads load; the collecting view and popup container stay
        // hidden until the interstitial completes.
        avt_cp_ctaa_ly_loading_container.toVisible(true)
        avt_cp_ctaa_ly_cash_ticket_acquire.toVisible(false)
        avt_cp_ctaa_ly_popup_ads_container.toVisible(false)
        // --------------------------------------------------------------------------------------------------------------
        openAdQueue =
                ADQueueFactory.createADQueue(
                    activity = this,
                    adQueueType = ADQueueFactory.ADQueueType.TICKET_OPEN,
                    callback = object : IADQueueCallback {
                        // The interstitial is not shown here; its loader is handed to
                        // requestPopupAdvertise so the popup ad loads first and the interstitial
                        // shows afterwards.
                        override fun onLoaded(loader: ADLoaderBase) {
                            this@CashTicketAcquireActivity.requestPopupAdvertise(openADLoader = loader)
                        }

                        override fun onOpened() {
                            /* none */
                        }

                        // The success flag is ignored, so the collecting view opens whether or not
                        // the interstitial reported success.
                        override fun onComplete(success: Boolean) {
                            this@CashTicketAcquireActivity.actionTicketPiecesLoad()
                        }

                        // errorCode lets actionAdvertisementInsufficient pick its toast; either
                        // toast finishes the screen.
                        override fun onFailed(errorCode: Int) {
                            this@CashTicketAcquireActivity.actionAdvertisementInsufficient(errorCode)
                        }
                    }
                )
        LogTracer.i { "CashTicketAcquireActivity -> requestInterstitialAdvertise -> ADQueue.requestAD()" }
        // Non-null because it was assigned just above.
        openAdQueue!!.requestAD()
    }

    /**
     * Loads the popup ad that is later revealed mid-collection. With openADLoader present the
     * interstitial is shown once the popup is in place; without it the collecting view opens
     * directly.
     */
    private fun requestPopupAdvertise(openADLoader: ADLoaderBase? = null) {
        popupADCoordinator =
                PopupADCoordinator(
                    context = this,
                    placementType = PopupADCoordinator.PlacementType.TICKET,
                    callback = object : IPopupADCoordinatorCallback {
                        // Records the exclude-network flag for showPopupAD and keeps the container
                        // hidden until the tap threshold.
                        override fun onSuccess(adView: View, isExcludeNetwork: Boolean) {
                            this@CashTicketAcquireActivity.allowExcludeNetwork = isExcludeNetwork
                            avt_cp_ctaa_ly_popup_ads_container.toVisible(false)
                            // Removing the old children first keeps repeated rounds from stacking
                            // ad views.
                            avt_cp_ctaa_ly_popup_ads_content.removeAllViews()
                            avt_cp_ctaa_ly_popup_ads_content.addView(adView)
                            // Deferred with post so the interstitial is shown after the view pass
                            // that adds the ad view.
                            avt_cp_ctaa_ly_popup_ads_content.post {
                                LogTracer.i { "CashTicketAcquireActivity --> requestPopupAdvertise -> openADLoader?.show()" }
                                if (openADLoader != null) {
                                    openADLoader.show()
                                } else {
                                    this@CashTicketAcquireActivity.actionTicketPiecesLoad()
                                }
                            }
                        }

                        // Any popup failure, blocked or not, ends the screen with the
                        // insufficient-ads toast and code 0.
                        override fun onFailure(isBlocked: Boolean) {
                            actionAdvertisementInsufficient()
                        }
                    }
                )
        popupADCoordinator?.requestAD()
    }

    /**
     * After a 500 ms delay, swaps the loading view for the collecting view at piece 0. The count
     * and popup flag are reset in the scale-in's end callback, after its 500 ms animation.
     */
    internal fun actionTicketPiecesLoad() {
        postMainLooper(500L) {
            avt_cp_ctaa_ly_loading_container.toVisible(false)
            avt_cp_ctaa_button_acquire.toVisible(false)
            avt_cp_ctaa_ly_cash_ticket_acquire.toVisible(true)
            avt_cp_ctaa_iv_cash_ticket_piece.setImageResource(ticketPieces[0])
            avt_cp_ctaa_tv_cash_ticket_acquire_tips.setText(R.string.zenrovel_string_cash_ticket_acquire_collect_tip)
            with(AnimationExtension) {
                avt_cp_ctaa_iv_cash_ticket_piece.scaleIn(
                    interpolator = OvershootInterpolator(),
                    duration = 500L
                ) {
                    isPopupExposed = false
                    setCurrentCollectCount(0)
                }
            }
        }
    }

    /**
     * Advances one piece per tap (debounced at 75 ms in onCreate) and plays a 75 ms squash
     * animation.
     */
    private fun actionTicketCollect() {
        // Once the count reaches totalCollectCount, further taps do nothing, so
        // requestCashTicketing runs once per round.
        if (currentCollectCount < totalCollectCount) {
            setCurrentCollectCount(currentCollectCount + 1)
            // Reads the updated count, so the first tap shows index 1.
            avt_cp_ctaa_iv_cash_ticket_piece.setImageResource(ticketPieces[currentCollectCount])
            // --------------------------------------------------------------------------------------------
            AnimatorSet().let { tickAnimator ->
                tickAnimator.run {
                    this.duration = 75
                    this.interpolator = OvershootInterpolator()
                    // play
                    this.playTogether(
                        ObjectAnimator.ofFloat(
                            /* target = */ avt_cp_ctaa_iv_cash_ticket_piece,
                            /* propertyName = */ "scaleX",
                            /* ...values = */ *floatArrayOf(1.2f, 0.8f, 1.2f, 1.0f)
                        ),
                        ObjectAnimator.ofFloat(
                            /* target = */ avt_cp_ctaa_iv_cash_ticket_piece,
                            /* propertyName = */ "scaleY",
                            /* ...values = */ *floatArrayOf(1.2f, 0.8f, 1.2f, 1.0f)
                        )
                    )
                    // start
                    start()
                }
            }
            // With an interval of 3, taps 1 and 2 show nothing and tap 3 reveals the popup 50 ms
            // later; isPopupExposed then blocks taps 4 to 10. Tap 10 also sends the ticket request
            // below.
            if (isPopupExposed.not() && currentCollectCount >= popupBaseExposeCount) {
                Handler(Looper.getMainLooper()).postDelayed({ showPopupAD() }, 50)
            }
            // --------------------------------------------------------------------------------------------
            if (currentCollectCount >= totalCollectCount) requestCashTicketing()
        }
    }

    /**
     * Runs after the server accepts the ticket: spins the piece twice around Y while pulsing its
     * scale over 750 ms, then shows the completion tip and re-shows the acquire button for another
     * round.
     */
    internal fun actionTicketCollectComplete() {
        AnimatorSet().let {
            it.run {
                this.duration = 750
                val scaleXAnimator = ObjectAnimator.ofFloat(/* target = */ avt_cp_ctaa_iv_cash_ticket_piece, /* propertyName = */ "scaleX", /* ...values = */ 1f, 0.5f, 1f)
                val scaleYAnimator = ObjectAnimator.ofFloat(/* target = */ avt_cp_ctaa_iv_cash_ticket_piece, /* propertyName = */ "scaleY", /* ...values = */ 1f, 0.5f, 1f)
                val rotationAnimator = ObjectAnimator.ofFloat(/* target = */ avt_cp_ctaa_iv_cash_ticket_piece, /* propertyName = */ "rotationY", /* ...values = */ 0f, 720f)
                this.playTogether(scaleXAnimator, scaleYAnimator, rotationAnimator)
                // start
                this.addListener(object : AnimatorEventCallback() {
                    override fun onAnimationEnd(animation: Animator) {
                        avt_cp_ctaa_tv_cash_ticket_acquire_tips.setText(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                        avt_cp_ctaa_button_acquire.toVisible(true)
                    }
                })
                this.start()
            }
        }
    }

    /**
     * Sets the spacer view's height to place the popup, then reveals the already-filled container.
     * A resize failure is only logged, and the popup is still shown.
     */
    private fun showPopupAD() {
        isPopupExposed = true
        try {
            avt_cp_ctaa_vw_popup_ads_content_position.layoutParams = avt_cp_ctaa_vw_popup_ads_content_position.layoutParams.apply {
                if (allowExcludeNetwork) {
                    height = popupExtendPosition.toPX.toInt()
                } else {
                    height = popupBasePosition.toPX.toInt()
                }
            }
        } catch (e: Exception) {
            LogTracer.e { "CashTicketAcquireActivity -> showPopupAD -> Exception -> ${e.message}" }
        }
        // The close-position view shows only for exclude-network popups.
        avt_cp_ctaa_iv_popup_ads_close_position.toVisible(this.allowExcludeNetwork)
        avt_cp_ctaa_ly_popup_ads_container.toVisible(true)
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    //
    // Part of Requester
    //
    /////////////////////////////////////////////////////////////////////////////////////////

    private fun requestCashTicketing() {
        // On success, marks the ticket as acquired, plays the completion animation, then resyncs
        // tickets and the ticket condition.
        ApiInventory.postTicket(
            positionKey = "TICKET_CALLER_CODE_PLACEHOLDER",
            action = 1,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    this@CashTicketAcquireActivity.isTicketAcquired = true
                    this@CashTicketAcquireActivity.actionTicketCollectComplete()
                    // update ticket
                    AppDataStore.Ticket.synchronization()
                    // update ticket condition
                    AppDataStore.TicketCondition.synchronizationUpdate()
                }

                // A failed post shows the failure dialog and finishes from its callback, leaving
                // isTicketAcquired false.
                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(this@CashTicketAcquireActivity) {
                        this@CashTicketAcquireActivity.finish()
                    }
                }
            }
        )
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    //
    // Part of Ui
    //
    /////////////////////////////////////////////////////////////////////////////////////////

    private fun setAcquirableTicketCount(value: Int) {
        // Disables the button at zero or below; the label formats the count against the configured
        // limit, for example 3 and 5.
        acquirableTicketCount = value
        avt_cp_ctaa_button_acquire.isEnabled = (acquirableTicketCount > 0)
        avt_cp_ctaa_button_acquire.text = getString(R.string.zenrovel_string_cash_ticket_acquirable_count)
            .format(acquirableTicketCount, AppConstants.Setting.App.cashTicket.limitCount)
    }

    /**
     * Turns the period in seconds into hour and minute text for the condition tips; 5400 seconds
     * becomes 1 hour 30 minutes. Seconds are dropped and a zero part is omitted.
     */
    private fun viewTicketConfig() {
        val ticketAcquirePeriod = AppConstants.Setting.App.cashTicket.period
        val ticketAcquireLimitCount = AppConstants.Setting.App.cashTicket.limitCount
        // LocalTime wraps past midnight, so periods of a day or more lose whole days: 90000
        // seconds reads as 1 hour.
        val time = LocalTime(0, 0).plusSeconds(ticketAcquirePeriod)
        // --------------------------------------------------------------------------------
        var timeText = ""
        if (time.hourOfDay > 0) timeText += "${time.hourOfDay}시간"
        if (time.minuteOfHour > 0) timeText += "${time.minuteOfHour}분"
        // --------------------------------------------------------------------------------
        val contentText = getString(R.string.zenrovel_string_cash_ticket_acquire_condition)
            .format(timeText, ticketAcquireLimitCount)
        // The same formatted text, read as HTML, fills both the loading and collecting tips.
        avt_cp_ctaa_tv_loading_tips.setText(contentText.toHtml)
        avt_cp_ctaa_tv_cash_ticket_tips.setText(contentText.toHtml)
        avt_cp_ctaa_tv_loading_wait.setText(getString(R.string.zenrovel_string_cash_ticket_acquire_wait).toHtml)
    }

    private fun actionAdvertisementInsufficient(errorCode: Int = 0) {
        // Only code 9999 selects the unknown-server toast; every other code, including the default
        // 0, gets the insufficient-ads toast. Both finish the screen from the toast callback.
        if (errorCode == 9999) {
            this.showToast(R.string.zenrovel_string_advertisement_is_unknown_server) {
                this@CashTicketAcquireActivity.finish()
            }
        } else {
            this.showToast(R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient) {
                this@CashTicketAcquireActivity.finish()
            }
        }
    }

    /**
     * Shown when synchronization reports no receivable tickets; confirming goes through
     * exitActivity.
     */
    private fun actionAlreadyReceived() {
        MessageDialogHelper.confirm(this, R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets) { exitActivity() }.show()
    }

    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text) { exitActivity() }.show()
    }

    /**
     * After a ticket, shows the close ad behind the loading dialog; every callback dismisses the
     * dialog, and completion or failure finishes the screen. Without a ticket the screen finishes
     * at once.
     */
    private fun exitActivity() {
        if (isTicketAcquired) {
            closeAdQueue = ADQueueFactory.createADQueue(
                activity = this,
                adQueueType = ADQueueFactory.ADQueueType.TICKET_CLOSE,
                callback = object : IADQueueCallback {
                    // The loader is shown immediately, and finish waits for onComplete.
                    override fun onLoaded(loader: ADLoaderBase) {
                        this@CashTicketAcquireActivity.loadingDialog.dismiss()
                        loader.show()
                    }

                    override fun onOpened() {
                        this@CashTicketAcquireActivity.loadingDialog.dismiss()
                    }

                    override fun onComplete(success: Boolean) {
                        this@CashTicketAcquireActivity.loadingDialog.dismiss()
                        this@CashTicketAcquireActivity.finish()
                    }

                    override fun onFailed(errorCode: Int) {
                        this@CashTicketAcquireActivity.loadingDialog.dismiss()
                        this@CashTicketAcquireActivity.finish()
                    }
                }
            )
            // The dialog is shown before requestAD so it covers the wait until a callback
            // dismisses it.
            this.loadingDialog.show()
            this@CashTicketAcquireActivity.closeAdQueue!!.requestAD()
        } else {
            this.finish()
        }
    }

    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }
}
