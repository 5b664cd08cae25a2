/*
 * Receives the final progressValue when a CircleProgressView fill reaches its maximum.
 */
package com.zenrovel.sdk.cashbutton.core.widget.circleprogress

interface IProgressCallback {
    fun onCompleted(progressValue: Float)
}
