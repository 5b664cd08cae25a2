/*
 * Drives the ad sequence for opening a cash box, pop-pop box or attendance box and finishes the
 * host activity when ads fail. The caller runs checkADNetworkAndADSettings, then
 * requestInterstitial. If interstitials are enabled, a loaded interstitial is held back until the
 * popup ad succeeds and the box loading animation ends; otherwise only the popup ad is requested.
 * Both paths end in setBoxViewCallback, or in a toast followed by finishing the activity. The
 * queues and the coordinator are created only when requested, so the lifecycle methods forward to
 * whichever exist and the exit flow uses a second queue.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.animation.Animator
import android.app.Activity
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.boxAnimator.BoxAnimator

/**
 * 적립덕,팝팝박스,출석박스의 광고 활성화 설정
 * @property boxViewType: 박스 종류
 */

internal class BoxViewHelper (
    private val activity: Activity,
    private val boxViewType: BoxViewType,
    private val adQueueType: Pair<ADQueueFactory.ADQueueType, ADQueueFactory.ADQueueType>,
    private val popupADPlacementType: PopupADCoordinator.PlacementType,
    private val boxAnimator: BoxAnimator,
    private val loadingDialog: LoadingDialog,
    private val popupADSuccessCallback: (View, Boolean) -> Unit,
    private val setBoxViewCallback: () -> Unit
) {
    /**
     * Created only when showInterstitial is true; it is null until requestInterstitial runs.
     */
    private var openAdQueue: ADQueue? =null
    /**
     * Created by exitActivityAD from the second queue type of adQueueType.
     */
    private var closeAdQueue: ADQueue? = null
    /**
     * Replaced on each requestPopupAdvertise call.
     */
    private var popupADCoordinator: PopupADCoordinator? = null

    companion object {
        const val NAME = "BoxViewHelper"
    }

    //전면 광고 보여주는 설정 적합 여부 확인

    private val showInterstitial: Boolean
        get() = when (boxViewType) {
            // The getter reads the store on every access, so a changed setting takes effect on the
            // next request.
            BoxViewType.CASH_BOX -> AppDataStore.CashBox.showInterstitial
            BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.showInterstitial
            BoxViewType.ATTENDANCE_BOX -> AppDataStore.AttendanceBox.showInterstitial
        }
    //광고 없이 진행 설정 적합 여부 확인

    private val passNoAD: Boolean
        get() = when (boxViewType) {
            // When true, a failed interstitial or popup ad lets the box continue without ads
            // instead of finishing the activity.
            BoxViewType.CASH_BOX -> AppConstants.Setting.CashBox.passNoAD
            BoxViewType.POP_POP_BOX -> AppConstants.Setting.PopPopBox.passNoAD
            BoxViewType.ATTENDANCE_BOX -> AppConstants.Setting.AttendanceBox.passNoAD
        }

    // 적립덕, 팝팝박스 첫얼림 여부 확인 (출석 박스는 항상 false)
    private fun isFirst(): Boolean {
        // Used only when the popup ad fails, so a first opening of a cash or pop-pop box is never
        // blocked by a missing popup.
        return when (boxViewType) {
            BoxViewType.CASH_BOX -> AppDataStore.CashBox.isFirst
            BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.isFirst
            BoxViewType.ATTENDANCE_BOX -> false
        }
    }

    /**
     * The message used by adOnFailed for every error code except 9999.
     */
    private val isInsufficientMessageResID: Int
        get() = when (boxViewType) {
            BoxViewType.CASH_BOX -> R.string.zenrovel_string_cash_box_advertisement_is_insufficient
            BoxViewType.POP_POP_BOX -> R.string.zenrovel_string_poppop_box_advertisement_is_insufficient
            BoxViewType.ATTENDANCE_BOX -> R.string.zenrovel_string_attendance_box_advertisement_is_insufficient
        }


    //containerActivity에 따른 라이프사이클
    fun onResume() {
        // Safe calls make these no-ops for any queue or coordinator not yet created.
        openAdQueue?.onResume()
        closeAdQueue?.onResume()
        popupADCoordinator?.onResume()
    }

    fun onPause() {
        openAdQueue?.onPause()
        closeAdQueue?.onPause()
        popupADCoordinator?.onPause()
    }

    fun onDestroy() {
        // boxAnimator.clear runs even when no ad was ever requested.
        openAdQueue?.release()
        closeAdQueue?.release()
        popupADCoordinator?.release()
        boxAnimator.clear()
    }

    fun checkADNetworkAndADSettings(callback: () -> Unit) {
        // An empty app key is taken to mean settings are not loaded yet, so settings are
        // synchronized before the callback runs; otherwise the callback runs at once.
        ADNetworkInitializer.initialize(activity)
        if (AppConstants.Setting.Advertise.network.igaWorks.appKey.isNotEmpty()) {
            callback()
        } else {
            LogTracer.e {
                String.format(
                    "BoxViewHelper (%s) -> checkADNetworkAndADSettings -> AppDataStore.AppSettings.synchronization",
                    boxViewType.name
                )
            }
            AppDataStore.AppSettings.synchronization { callback() }
        }
    }

    //전면광고 호출
    fun requestInterstitial() {
        LogTracer.i {
            String.format(
                "BoxViewHelper (%s) -> requestInterstitial -> showInterstitial : %s",
                boxViewType.name,
                showInterstitial)
        }
        if (showInterstitial) {
            // The first queue type of the pair is used for the opening interstitial.
            openAdQueue = ADQueueFactory.createADQueue(activity, adQueueType.first, object : IADQueueCallback{
                override fun onLoaded(loader: ADLoaderBase) {
                    // The interstitial is not shown here; its loader is passed on so it is shown
                    // after the loading animation.
                    requestPopupAdvertise(loader)
                }

                override fun onOpened() {
                }

                override fun onComplete(success: Boolean) {
                    // Runs whether or not the interstitial succeeded, so the box view is always
                    // shown after the ad closes.
                    setBoxViewCallback()
                }

                override fun onFailed(errorCode: Int) {
                    LogTracer.i {
                        String.format(
                            "BoxViewHelper (%s) -> requestInterstitial -> ondFailed -> passNoAd : %s",
                            boxViewType.name,
                            passNoAD)
                    }

                    // With passNoAD true the popup is requested without a loader, and the
                    // animation end then calls setBoxViewCallback directly; with false a toast is
                    // shown and the activity finishes.
                    if (passNoAD) {
                        requestPopupAdvertise()
                    } else {
                        adOnFailed(errorCode, message = "(I)")
                    }
                }
            })
            openAdQueue?.requestAD()
        } else {
            // Interstitials are disabled, so the flow goes straight to the popup ad with no
            // loader.
            requestPopupAdvertise()
        }
    }

    //팝업 광고 호출, 전면광고 로드 이후 또는 전면광고 없이 호출
    private fun requestPopupAdvertise(openADLoader: ADLoaderBase? = null) {
        popupADCoordinator = PopupADCoordinator(activity, popupADPlacementType,
            object : IPopupADCoordinatorCallback {
                override fun onSuccess(adView: View, isExcludeNetwork: Boolean) {
                    LogTracer.i {
                        String.format(
                            "BoxViewHelper (%s) -> requestPopupAdvertise  -> oSuccess",
                            boxViewType.name
                        )
                    }
                    // The animation starts before the ad view is handed over; the held
                    // interstitial, if any, waits for its end.
                    loadingCompleteAnimation(openADLoader)
                    popupADSuccessCallback(adView, isExcludeNetwork)
                }

                override fun onFailure(isBlocked: Boolean) {
                    // Example: an attendance box with passNoAD false always fails here, because
                    // isFirst is false for that type.
                    if (passNoAD || isFirst()) {
                        loadingCompleteAnimation(openADLoader)
                    } else {
                        adOnFailed(message = "(P)")
                    }
                }
            })
            popupADCoordinator?.requestAD()
    }

    //loading에 따른 애니메이션
    private fun loadingCompleteAnimation(openADLoader: ADLoaderBase?) {
        boxAnimator.loadingCompletedAnimation(object : AnimatorEventCallback() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                LogTracer.i {
                    String.format(
                        "BoxViewHelper(%s) --> loadingCompleteAnimation ->onAnimationEnd -> openADLoader?.show()",
                        boxViewType.name
                    )
                }
                // With a loader, the interstitial's onComplete later calls setBoxViewCallback;
                // without one it is called here. Either way it runs once per opening.
                if (openADLoader != null) {
                    openADLoader.show()
                } else {
                    setBoxViewCallback()
                }
            }
        })
    }

    // 9999: 알 수 없는 서버 오류, 그 외는 광고 부족 메시지
    private fun adOnFailed(errorCode: Int = 0, message : String) {
        // Example: the popup failure passes the default 0, so it shows the insufficient-ad
        // message; only an interstitial error 9999 shows the server message.
        val errorMessage = if (errorCode == 9999) {
            activity.getString(R.string.zenrovel_string_advertisement_is_unknown_server)
        } else {
            activity.getString(isInsufficientMessageResID)
        }

        // The "(I)" or "(P)" marker is added only when LogTracer.logWritable is set; otherwise an
        // empty string follows the space.
        val message = String.format(
                "%s %s",
                errorMessage,
                if (LogTracer.logWritable) message else ""
            )
        // The activity finishes from the toast callback, so every ad failure ends the box screen.
        activity.showToast(message){
            exit()
        }
    }

    fun exitActivityAD() {
       // Uses the second queue type of adQueueType for the ad shown on leaving.
       closeAdQueue = ADQueueFactory.createADQueue(activity, adQueueType.second, object : IADQueueCallback{
            override fun onLoaded(loader: ADLoaderBase) {
                LogTracer.i {
                    String.format(
                        "BoxViewHelper (%s) --> exitActivity --> onLoaded ",
                        boxViewType.name)
                }
                // Every callback dismisses the dialog, so it closes on every outcome; the ad is
                // shown as soon as it loads.
                loadingDialog.dismiss()
                loader.show()
            }

            override fun onOpened() {
                LogTracer.i {
                    String.format(
                        "BoxViewHelper (%s) --> exitActivity --> onOpened ",
                        boxViewType.name)
                }
                loadingDialog.dismiss()
            }

            override fun onComplete(success: Boolean) {
                LogTracer.i {
                    String.format(
                        "BoxViewHelper (%s) --> exitActivity --> onComplete ",
                        boxViewType.name)
                }
                loadingDialog.dismiss()
                // The activity finishes after the exit ad completes or fails, so leaving never
                // depends on the ad showing.
                exit()
            }

            override fun onFailed(errorCode: Int) {
                LogTracer.e {
                    String.format(
                        "BoxViewHelper (%s) --> exitActivity --> onFailed ",
                        boxViewType.name)
                }
                loadingDialog.dismiss()
                exit()
            }

        })
        // The dialog stays up while the exit ad loads.
        loadingDialog.show()
        closeAdQueue?.requestAD()
    }

    internal fun exit() {
        // All exit paths in this class end here.
        activity.finish()
    }

    fun synchronizeTicketReward(rewardText:String){
        // Only reward text containing "티켓" triggers ticket synchronization.
        if (rewardText.contains("티켓")) {
            AppDataStore.Ticket.synchronization()
        }
    }

    fun actionAlwaysActivityFinished() {
        // The lambda passed to confirm calls exit, so the activity finishes from the warning
        // dialog.
        MessageDialogHelper.confirm(
            activity,
            R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text
        ) {
            exit()
        }.show()
    }
}
