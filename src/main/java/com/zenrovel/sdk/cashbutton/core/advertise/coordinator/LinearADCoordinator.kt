/*
 * Loads one linear ad for a placement type in a two-stage chain and reports the resulting view or
 * failure to an ILinearADCoordinatorCallback. The SSP loader is tried first. A non-blocked SSP
 * failure builds and requests a native loader, and a blocked failure ends the chain at once. Each
 * request replaces the loaders made in init with fresh instances. Lifecycle calls are forwarded to
 * whichever loaders are currently held.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.ILinearADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.LinearADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.LinearADNativeLoader
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

class LinearADCoordinator(
    private val context: Context,
    internal val placementType: PlacementType,
    private val callback: ILinearADCoordinatorCallback
) : BaseCoordinator() {

    companion object {
        const val NAME = "LinearADCoordinator"
    }

    /**
     * Each kind maps to its own SSP placement id, but all kinds share one native id.
     */
    enum class PlacementType {
        TICKET,
        INAPP,
        CASH_BOX,
        RV_TICKET,
        POP_POP_BOX,
        ATTENDANCE_BOX,
    }

    /**
     * These are vars because requestSSP and requestNative replace them with new instances on each
     * request.
     */
    private var sspLoader: LinearADLoader? = null
    private var nativeLoader: LinearADNativeLoader? = null

    val isLoaded: Boolean
        get() {
            // Elvis binds tighter than ||, so a null loader counts as not loaded. For example, SSP
            // not loaded and native loaded gives true.
            return this.sspLoader?.isLoaded ?: false || this.nativeLoader?.isLoaded ?: false
        }

    /**
     * Both loaders exist before any request, so isLoaded, onResume, onPause and release always
     * have instances to act on.
     */
    init {
        this.sspLoader = LinearADLoader(context, this.getSSPID(), this.placementType, CallbackSSPAD())
        this.nativeLoader = LinearADNativeLoader(context, this.getNativeID(), CallbackNativeAD())
    }

    override fun requestAD() {
        this.requestSSP()
    }

    /**
     * Both releases share one try block. If the SSP release throws, the native release is skipped
     * and the error is only logged.
     */
    override fun release() {
        try {
            this.sspLoader?.release()
            this.nativeLoader?.release()
            LogTracer.i { "$TAG -> LinearADCoordinator -> release -> success" }
        } catch (error: Exception) {
            LogTracer.e { "$TAG -> LinearADCoordinator -> release -> exception(${error.message})" }
        }
    }

    override fun onResume() {
        LogTracer.i { "$TAG -> LinearADCoordinator -> onResume()" }
        this.sspLoader?.onResume()
        this.nativeLoader?.onResume()
    }

    override fun onPause() {
        LogTracer.i { "$TAG -> LinearADCoordinator -> onPause() " }
        this.sspLoader?.onPause()
        this.nativeLoader?.onPause()
    }

    /**
     * This when is an expression and must be exhaustive, so a new PlacementType will not compile
     * until it gets an SSP id here.
     */
    private fun getSSPID(): String {
        return when (this.placementType) {
            PlacementType.INAPP -> AppConstants.Setting.Advertise.placement.inApp.linearSSP
            PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.linearSSP
            PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.linearSSP
            PlacementType.RV_TICKET -> AppConstants.Setting.Advertise.placement.rvTicket.linearSSP
            PlacementType.POP_POP_BOX -> AppConstants.Setting.Advertise.placement.poppopBox.linearSSP
            PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.attendanceBox.linearSSP
        }
    }

    // every placement shares the in-app native placement id
    private fun getNativeID(): String {
        return when (this.placementType) {
            PlacementType.INAPP,
            PlacementType.TICKET,
            PlacementType.CASH_BOX,
            PlacementType.RV_TICKET,
            PlacementType.POP_POP_BOX,
            PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.inApp.linearNative
        }
    }

    /**
     * A new SSP loader is built on every request instead of reusing the one from init. Its result
     * arrives through CallbackSSPAD.
     */
    private fun requestSSP() {
        this.sspLoader = LinearADLoader(
            context = this.context,
            placementID = this.getSSPID(),
            placementType = this.placementType,
            callback = CallbackSSPAD()
        )
        this.sspLoader?.requestAD()
            ?: this.requestNative()
    }

    /**
     * Builds a fresh native loader with the shared native id. Its result goes through
     * CallbackNativeAD, the final stage.
     */
    private fun requestNative() {
        this.nativeLoader = LinearADNativeLoader(
            context = this.context,
            placementID = this.getNativeID(),
            callback = CallbackNativeAD()
        )
        this.nativeLoader?.requestAD()
            ?: this.callback.onFailure(isBlocked = false)
    }

    private inner class CallbackSSPAD : ILinearADCallback {
        override fun onLoadSuccess(view: View) {
            LogTracer.i {
                "$TAG -> LinearADCoordinator -> ${placementType.name} -> SSP -> onLoadSuccess"
            }
            this@LinearADCoordinator.callback.oSuccess(view)
        }

        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i {
                "$TAG -> LinearADCoordinator -> ${placementType.name} -> SSP -> onLoadFailed -> Native -> requestLoad { isBlocked: $isBlocked }"
            }
            // A blocked SSP result skips the native fallback. For example, onLoadFailed(true)
            // leads directly to onFailure(true), and no native request is made.
            if (isBlocked) {
                this@LinearADCoordinator.callback.onFailure(isBlocked)
                return
            }
            this@LinearADCoordinator.requestNative()
        }
    }

    private inner class CallbackNativeAD : ILinearADCallback {
        override fun onLoadSuccess(view: View) {
            LogTracer.i {
                "$TAG -> LinearADCoordinator -> ${placementType.name} -> Native -> onLoadSuccess"
            }
            this@LinearADCoordinator.callback.oSuccess(view)
        }

        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i {
                "$TAG -> LinearADCoordinator -> ${placementType.name} -> Native -> onLoadFailed { isBlocked: $isBlocked }"
            }
            // Native is the last stage, so any failure passes straight to the coordinator callback
            // with its flag unchanged.
            this@LinearADCoordinator.callback.onFailure(isBlocked)
        }
    }
}
