package com.zenrovel.sdk.cashbutton.core.advertise.queue

import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase

/**
 * What an ADQueue reports: a loaded ad to show, its opening, every loader failing (errorCode 9999:
 * blocked), and its closing.
 */
interface IADQueueCallback {
    fun onLoaded(loader: ADLoaderBase)
    fun onFailed(errorCode: Int = 0)
    fun onOpened()
    fun onComplete(isADShown: Boolean)
}
