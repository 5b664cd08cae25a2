package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

/**
 * A coordinator runs an ad placement's loaders in turn and follows the screen's life.
 */
abstract class BaseCoordinator {
    protected val TAG: String = "CashButtonAD"

    abstract fun requestAD()
    abstract fun release()
    abstract fun onResume()
    abstract fun onPause()
}
