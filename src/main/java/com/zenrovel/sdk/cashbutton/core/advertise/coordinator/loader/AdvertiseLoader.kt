package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader

/**
 * One ad network request that follows the screen's life.
 */
interface AdvertiseLoader {
    val TAG: String get() = "CashButtonAD"

    fun requestAD()
    fun onResume()
    fun onPause()
    fun release()
}
