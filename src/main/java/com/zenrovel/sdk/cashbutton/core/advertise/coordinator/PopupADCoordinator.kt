/*
 * Loads a popup ad for one placement, trying the SSP loader first and falling back to the native
 * loader only when SSP fails without being blocked. requestAD starts the chain, and each loader
 * reports back through its own inner callback class, which forwards success (ad view plus an
 * excluded-network flag) or failure (a blocked flag) to the coordinator's callback. Both loaders
 * are kept in fields so that onResume, onPause and release reach whichever ones exist. Each
 * loader's placement ID comes from the advertise settings, chosen by placementType.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.content.Context
import android.view.View

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.IPopupADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADNativeLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

/**
 * placementType drives both the placement IDs requested and the excluded-network check on success.
 */
internal class PopupADCoordinator(
    private val context: Context,
    private val placementType: PlacementType,
    private val callback: IPopupADCoordinatorCallback,
) : BaseCoordinator() {

    companion object {
        const val NAME: String = "PopupADCoordinator"
    }

    /**
     * Every constant needs a branch in both getSspID and getNativeID, because those `when`
     * expressions have no else and must stay exhaustive.
     */
    enum class PlacementType { CASHBUTTON, TICKET, CASH_BOX, POP_POP_BOX, ATTENDANCE_BOX }

    /**
     * Both fields are null before requestAD and after release; nativeLoader stays null unless SSP
     * fails without being blocked.
     */
    private var sspLoader: PopupADLoader? = null
    private var nativeLoader: PopupADNativeLoader? = null

    override fun requestAD() {
        this.requestSSP()
    }

    /**
     * Both loaders are released and cleared inside one try, so an exception is logged rather than
     * thrown to the caller.
     */
    override fun release() {
        try {
            this@PopupADCoordinator.sspLoader?.release()
            this@PopupADCoordinator.sspLoader = null
            this@PopupADCoordinator.nativeLoader?.release()
            this@PopupADCoordinator.nativeLoader = null
            LogTracer.i { "$TAG -> ${NAME} -> release -> success" }
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> ${NAME} -> release -> exception(${e.message})" }
        }
    }

    /**
     * Lifecycle calls reach only the loaders that exist, so before requestAD this does nothing.
     */
    override fun onResume() {
        this@PopupADCoordinator.sspLoader?.onResume()
        this@PopupADCoordinator.nativeLoader?.onResume()
    }

    override fun onPause() {
        this@PopupADCoordinator.sspLoader?.onPause()
        this@PopupADCoordinator.nativeLoader?.onPause()
    }

    /**
     * A new SSP loader is built on each call, wired to CallbackSSPAD so its outcome decides
     * whether the native step runs.
     */
    private fun requestSSP() {
        this@PopupADCoordinator.sspLoader = PopupADLoader(
            context = context,
            placementID = this@PopupADCoordinator.getSspID(),
            callback = this@PopupADCoordinator.CallbackSSPAD()
        )
        if (this@PopupADCoordinator.sspLoader != null) {
            this@PopupADCoordinator.sspLoader?.requestAD()
        } else {
            requestNative()
        }
    }

    /**
     * Reached only from an SSP failure that was not blocked; the native outcome goes to
     * CallbackNativeAD.
     */
    private fun requestNative() {
        this@PopupADCoordinator.nativeLoader = PopupADNativeLoader(
            context = context,
            placementID = this@PopupADCoordinator.getNativeID(),
            callback = this@PopupADCoordinator.CallbackNativeAD()
        )
        if (this@PopupADCoordinator.nativeLoader != null) {
            this@PopupADCoordinator.nativeLoader?.requestAD()
        } else {
            callback.onFailure(false)
        }
    }

    /**
     * Maps the placement to its SSP ID in settings, e.g. TICKET reads cashTicket.popupSSP.
     */
    private fun getSspID(): String {
        return when (placementType) {
            PlacementType.CASHBUTTON -> {
                AppConstants.Setting.Advertise.placement.cashButton.popupSSP
            }
            PlacementType.TICKET -> {
                AppConstants.Setting.Advertise.placement.cashTicket.popupSSP
            }
            PlacementType.CASH_BOX -> {
                AppConstants.Setting.Advertise.placement.cashBox.popupSSP
            }
            PlacementType.POP_POP_BOX -> {
                AppConstants.Setting.Advertise.placement.poppopBox.popupSSP
            }
            PlacementType.ATTENDANCE_BOX -> {
                AppConstants.Setting.Advertise.placement.attendanceBox.popupSSP
            }
        }
    }

    /**
     * Same mapping as getSspID but for the native ID, e.g. CASH_BOX reads cashBox.popupNative.
     */
    private fun getNativeID(): String {
        return when (placementType) {
            PlacementType.CASHBUTTON -> {
                AppConstants.Setting.Advertise.placement.cashButton.popupNative
            }
            PlacementType.TICKET -> {
                AppConstants.Setting.Advertise.placement.cashTicket.popupNative
            }
            PlacementType.CASH_BOX -> {
                AppConstants.Setting.Advertise.placement.cashBox.popupNative
            }
            PlacementType.POP_POP_BOX -> {
                AppConstants.Setting.Advertise.placement.poppopBox.popupNative
            }
            PlacementType.ATTENDANCE_BOX -> {
                AppConstants.Setting.Advertise.placement.attendanceBox.popupNative
            }
        }
    }

    /**
     * Handles the first step of the chain: success ends it, and a failure either ends it or moves
     * on to the native loader.
     */
    inner class CallbackSSPAD : IPopupADCallback {
        override fun onLoadSuccess(view: View, currentNetwork: Int) {
            LogTracer.i { "$TAG -> ${NAME} -> ${placementType.name} -> SSP -> onLoadSuccess" }
            // The flag comes from the network number the loader reports, checked against this
            // placement type.
            callback.onSuccess(
                view = view,
                isExcludedNetwork = SSPNetworkHelper.isExcludedNetwork(
                    networkNo = currentNetwork,
                    placementType = placementType,
                )
            )
        }

        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i { "$TAG -> ${NAME} -> ${placementType.name} -> SSP -> onLoadFailed -> Native -> requestLoad { isBlocked: $isBlocked }" }
            // A blocked SSP result ends the chain at once: native is never tried and the caller
            // gets onFailure(true).
            if (isBlocked) {
                callback.onFailure(true)
            } else {
                requestNative()
            }
        }
    }

    inner class CallbackNativeAD : IPopupADCallback {
        override fun onLoadSuccess(view: View, currentNetwork: Int) {
            LogTracer.i { "$TAG -> ${NAME} -> ${placementType.name} -> Native -> onLoadSuccess" }
            callback.onSuccess(
                view = view,
                isExcludedNetwork = SSPNetworkHelper.isExcludedNetwork(
                    networkNo = currentNetwork,
                    placementType = placementType,
                )
            )
        }

        /**
         * Last step of the chain, so isBlocked is passed to the caller unchanged and nothing else
         * is tried.
         */
        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i { "$TAG -> ${NAME} -> ${placementType.name} -> Native -> onLoadFailed { isBlocked: $isBlocked }" }
            callback.onFailure(isBlocked)
        }
    }
}
