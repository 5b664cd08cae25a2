/*
 * Runs a screen where the user earns a reward ticket by watching an ad. onCreate shows the ticket
 * rules and count, then syncs the ticket condition. If a ticket can still be received, it requests
 * the open ad queue right away. If not, it shows a dialog. When the ad completes, the ticket is
 * posted to the server. On success, a ticket animation plays and isTicketAcquired is set, so
 * leaving the screen then goes through a close ad before finish. acquirableTicketCount keeps the
 * acquire button in step with the stored count. The lifecycle callbacks pass resume, pause and
 * release on to the banner and both ad queues.
 */
package com.zenrovel.sdk.cashbutton.ui.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import org.joda.time.LocalTime

@Suppress("unused", "MemberVisibilityCanBePrivate")
class RvTicketAcquireActivity : AppBaseActivity() {

    companion object {
        const val CODE: String = "00000"
        const val NAME: String = "RvTicketAcquireActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward by clearing activities above
         * it, instead of stacking a second copy. The close flag goes to the start extension, with
         * no transition animation.
         */
        fun start(activity: Activity, close: Boolean = false) {
            val starter = Intent(activity, RvTicketAcquireActivity::class.java)
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(
                intent = starter,
                transition = ActivityTransitionType.NONE.value,
                close = close
            )
        }
    }

    /**
     * The property initializer does not run the setter. Only later assignments enable or disable
     * the button and rewrite its label, so every assignment must come after setContentView, or
     * findViewById finds no button. For example, with value 2 and a cashTicket limitCount of 5,
     * the button is enabled and the string is formatted with 2 and 5. With value 0, it is
     * disabled.
     */
    private var acquirableTicketCount: Int = 0
        set(value) {
            field = value
            this.findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).isEnabled =
                (field > 0)
            this.findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).text =
                getString(R.string.zenrovel_string_cash_ticket_acquirable_count).format(
                    field, AppConstants.Setting.App.cashTicket.limitCount
                )
        }
    /**
     * These queues are created only when an ad is requested, so the lifecycle methods call them
     * through ?. and do nothing before then.
     */
    private var openAdQueue: ADQueue? = null
    private var closeAdQueue: ADQueue? = null
    private val closeButtonSize: Float = AppConstants.Setting.App.popAD.closeButtonSize

    override fun onResume() {
        super.onResume()
        this.findViewById<LinearBannerView>(R.id.avt_cp_rtaa_linearBannerView).onResume()
        this.openAdQueue?.onResume()
        this.closeAdQueue?.onResume()
    }

    override fun onPause() {
        super.onPause()
        this.findViewById<LinearBannerView>(R.id.avt_cp_rtaa_linearBannerView).onPause()
        this.openAdQueue?.onPause()
        this.closeAdQueue?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases run in order inside one try, so a throw from the banner or the open queue is
        // logged, and the releases after it are skipped.
        try {
            this.findViewById<LinearBannerView>(R.id.avt_cp_rtaa_linearBannerView).release()
            this.openAdQueue?.release()
            this.closeAdQueue?.release()
        } catch (exception: Exception) {
            LogTracer.e { "RvTicketAcquireActivity -> onDestroy -> Exception { ${exception.message} }" }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.avtcb_ly_rv_ticket_acquire_activity)

        // The debounce keeps a quick double tap from starting two ad requests.
        this.findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).setOnClickWithDebounce {
            this.requestInterstitialAdvertise()
        }
        this.findViewById<ImageView>(R.id.avt_cp_rtaa_iv_page_close).setOnClickWithDebounce {
            exitActivity()
        }
        this.viewTicketConfig()
        // This is assigned after setContentView and viewTicketConfig so that the setter can find
        // the button it updates.
        this.acquirableTicketCount = AppDataStore.RvTicketCondition.receivableCount

        // 항상 액티비티 종료
        if (this.isAlwaysFinishActivitiesEnabled) {
            // Returning here skips the condition sync and the automatic ad request, leaving only
            // the warning dialog, whose confirm leaves through exitActivity.
            this.actionAlwaysActivityFinished()
            return
        }
        // The callback gets the receivable count. Any positive count starts the ad flow with no
        // tap. Zero or less shows the already-received dialog instead.
        AppDataStore.RvTicketCondition.synchronizationUpdate { receivable ->
            if (receivable > 0) {
                this.requestInterstitialAdvertise()
            } else {
                this.actionAlreadyReceived()
            }
        }
        // The button stays hidden while the automatic flow runs. It comes back after an early ad
        // close, an ad failure or the completion animation.
        this.findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).toVisible(false)
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_RV_TICKET_CONDITION -> {
                // The setter touches views, so the refreshed count is applied on the main looper
                // whatever thread delivered the action.
                this.postMainLooper {
                    this.acquirableTicketCount = AppDataStore.RvTicketCondition.receivableCount
                }
            }
            else -> Unit
        }
    }

    private fun viewTicketConfig() {
        val period = AppConstants.Setting.App.rvTicket.period
        val limitCount = AppConstants.Setting.App.rvTicket.limitCount
        // LocalTime turns the period in seconds into hours and minutes. For example, 5400 seconds
        // gives 1:30, shown as "1시간30분". Leftover seconds are dropped, and a period of a whole day
        // wraps to 00:00, which gives an empty string.
        val time = LocalTime(0, 0).plusSeconds(period)
        val timeTips = ("" + when {
            time.hourOfDay > 0 -> "${time.hourOfDay}시간"
            else -> ""
        } + when {
            time.minuteOfHour > 0 -> "${time.minuteOfHour}분"
            else -> ""
        })

        this.findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket).setImageResource(
            R.drawable.avtcb_ir_cash_ticket_part_10
        )
        this.findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_tips).text =
            getString(R.string.zenrovel_string_cash_ticket_acquire_condition).format(timeTips, limitCount).toHtml
    }

    /**
     * Each call builds a new queue and replaces openAdQueue, so only the latest queue gets the
     * lifecycle calls.
     */
    private fun requestInterstitialAdvertise() {
        this.actionTicketLoading()
        this.openAdQueue = ADQueueFactory.createADQueue(
            activity = this, adQueueType = ADQueueFactory.ADQueueType.RV_TICKET_OPEN,
            callback = object : IADQueueCallback {
                // A loaded ad is shown at once, with no further user action.
                override fun onLoaded(loader: ADLoaderBase) {
                    loader.show()
                }

                // INVISIBLE hides the wait text but keeps its layout space, so the views around it
                // do not shift.
                override fun onOpened() {
                    this@RvTicketAcquireActivity.findViewById<TextView>(R.id.avt_cp_rtaa_tv_loading_wait).visibility =
                        View.INVISIBLE
                }

                // The ticket is requested only when the ad completed; an ad that closes early
                // brings the acquire button back so the user can try again.
                override fun onComplete(success: Boolean) {
                    if (success) {
                        this@RvTicketAcquireActivity.requestCashTicketing()
                    } else {
                        this@RvTicketAcquireActivity.findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).toVisible(true)
                        this@RvTicketAcquireActivity.findViewById<ProgressBar>(R.id.avt_cp_rtaa_tv_loading_progress)
                            .toVisible(false)
                    }
                }

                // Any load failure goes to the insufficient-ad screen, which passes errorCode on
                // to choose the toast text.
                override fun onFailed(errorCode: Int) {
                    this@RvTicketAcquireActivity.actionAdvertisementInsufficient(errorCode)
                }
            })
        this.openAdQueue?.requestAD()
    }

    /**
     * This shows the wait text and progress, then calls viewTicketConfig again. That restores the
     * tips text and ticket image that actionAdvertisementInsufficient may have replaced on an
     * earlier try.
     */
    private fun actionTicketLoading() {
        this.findViewById<TextView>(R.id.avt_cp_rtaa_tv_loading_wait).toVisible(true)
        this.findViewById<ProgressBar>(R.id.avt_cp_rtaa_tv_loading_progress).toVisible(true)

        this.findViewById<TextView>(R.id.avt_cp_rtaa_tv_loading_wait).text =
            getString(R.string.zenrovel_string_cash_ticket_acquire_wait).toHtml
        this.findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_acquire_tips).text = getString(
            R.string.zenrovel_string_cash_ticket_acquire_ready
        )
        this.viewTicketConfig()
    }

    private fun requestCashTicketing() {
        // The request sends a fixed position key and action value. Only the server's success or
        // failure decides what happens next.
        ApiInventory.postTicket(
            positionKey = "e1af96f44db641a2b718bfb1d558eba4",
            action = 2,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    // The flag is set before the animation starts, so closing the screen during or
                    // after it goes through the close ad. The ticket and condition stores are
                    // re-synced after that.
                    this@RvTicketAcquireActivity.isTicketAcquired = true
                    this@RvTicketAcquireActivity.actionTicketComplete()
                    AppDataStore.Ticket.synchronization()
                    AppDataStore.RvTicketCondition.synchronizationUpdate()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    // A failed post shows the failure dialog, and the screen closes when that
                    // dialog's callback runs.
                    failure.showDialog(this@RvTicketAcquireActivity) {
                        this@RvTicketAcquireActivity.finish()
                    }
                }
            })
    }

    /**
     * This is read by exitActivity to choose between finishing at once and showing a close ad
     * first.
     */
    internal var isTicketAcquired: Boolean = false

    internal fun actionTicketComplete() {
        // 1. 스케일 및 회전 애니메이션 생성 (750ms 동안 크기 줄였다가 커지고 2바퀴 회전)
        val completeAnimator = AnimatorSet().apply {
            // A duration set on an AnimatorSet applies to every child. The two scale animations
            // and the rotation therefore all run 750 ms together. Scale goes 1 to 0.5 and back,
            // and 720 degrees is two turns around Y.
            duration = 750

            playTogether(
                ObjectAnimator.ofFloat(
                    this@RvTicketAcquireActivity.findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket),
                    "scaleX", 1f, 0.5f, 1f
                ),
                ObjectAnimator.ofFloat(
                    this@RvTicketAcquireActivity.findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket),
                    "scaleY", 1f, 0.5f, 1f
                ),
                ObjectAnimator.ofFloat(
                    this@RvTicketAcquireActivity.findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket),
                    "rotationY", 0f, 720f
                )
            )
            addListener(object : AnimatorEventCallback() {
                // The animation's end brings back the button and hides the progress. The button
                // then reflects whatever count acquirableTicketCount last set.
                override fun onAnimationEnd(animation: Animator) {
                    this@RvTicketAcquireActivity.findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_acquire_tips).text =
                        getString(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                    this@RvTicketAcquireActivity.findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).toVisible(true)
                    this@RvTicketAcquireActivity.findViewById<ProgressBar>(R.id.avt_cp_rtaa_tv_loading_progress)
                        .toVisible(false)
                }
            })
        }

        // 2. 애니메이션 재생
        completeAnimator.start()
    }

    /**
     * Only errorCode 9999 selects the unknown-server message. Any other code, including the
     * default 0, selects the insufficient-ad message. The tips text, image and button are changed
     * first, and then the trailing lambda finishes the activity after the toast.
     */
    private fun actionAdvertisementInsufficient(errorCode: Int = 0) {
        this.findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_tips).text =
            getString(R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient)
        this.findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_acquire_tips).text =
            getString(R.string.zenrovel_string_cash_ticket_acquire_collect_failed)

        this.findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket).setImageResource(R.drawable.avtcb_ic_ticket_off)

        this.findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).toVisible(true)
        this.findViewById<ProgressBar>(R.id.avt_cp_rtaa_tv_loading_progress).toVisible(false)
        this.showToast(
            text = when (errorCode) {
                9999 -> R.string.zenrovel_string_advertisement_is_unknown_server
                else -> R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient
            }
        ) {
            this.finish()
        }
    }

    /**
     * The confirm callback leaves through exitActivity. No ticket was gained on this path, so it
     * finishes at once unless a ticket was acquired earlier on this screen.
     */
    private fun actionAlreadyReceived() {
        MessageDialogHelper.confirm(
            activity = this,
            message = R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets,
            callback = {
                exitActivity()
            }).show()
    }

    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(
            activity = this,
            message = R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text,
            callback = {
                exitActivity()
            }).show()
    }

    /**
     * With no ticket gained on this screen, the activity just finishes. Otherwise a close ad is
     * requested behind the loading dialog. Every callback dismisses the dialog, and both complete
     * and failed finish the activity, so the screen closes whether or not the ad plays.
     */
    private fun exitActivity() {
        if (!isTicketAcquired) {
            this.finish()
            return
        }
        this.closeAdQueue = ADQueueFactory.createADQueue(
            this, ADQueueFactory.ADQueueType.RV_TICKET_CLOSE,
            object : IADQueueCallback {
                override fun onLoaded(loader: ADLoaderBase) {
                    loadingDialog.dismiss()
                    loader.show()
                }

                override fun onOpened() {
                    loadingDialog.dismiss()
                }

                override fun onComplete(success: Boolean) {
                    loadingDialog.dismiss()
                    finish()
                }

                override fun onFailed(errorCode: Int) {
                    loadingDialog.dismiss()
                    finish()
                }
            }
        )
        // The dialog is shown before the request, so the user sees loading until the first
        // callback arrives.
        loadingDialog.show()
        this.closeAdQueue?.requestAD()
    }

    /**
     * The empty override, without super, makes the back button do nothing. The screen is left only
     * through the close icon, a dialog callback or the ad flow.
     */
    override fun onBackPressed() {}
}
