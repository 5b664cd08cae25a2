package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

/**
 * A full-screen ad of an ADQueue: requested, then shown once loaded.
 */
abstract class ADLoaderBase {
    protected val TAG: String = "CashButtonAD"

    abstract val loaderType: ADLoaderType

    abstract fun requestAD()
    abstract fun show(action: (Boolean) -> Unit = {})
    abstract fun onResume()
    abstract fun onPause()
    abstract fun release()
}
