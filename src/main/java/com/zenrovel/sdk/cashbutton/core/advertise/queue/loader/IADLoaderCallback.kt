/*
 * Callback contract through which an ad loader reports load, open, failure and close events.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

interface IADLoaderCallback {
    fun onLoaded()
    fun onOpened()
    fun onFailed(errorCode: Int = 0)
    fun onClosed(completed: Boolean)
}
