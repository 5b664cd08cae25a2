/*
 * Applies a PopPopBox user reply: on success it logs availability, copies three flags into
 * AppDataStore.PopPopBox, runs the callback, stamps the time checker and logs the raw value; on
 * failure it runs the callback and then logs.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class PopPopBoxSynchronizationCallback(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResPopPopBoxUser> {
    override fun onSuccess(success: ResPopPopBoxUser) {
        LogTracer.e { PopPopBoxSynchronizationSuccessLog1(success).invoke() }
        AppDataStore.PopPopBox.available = success.isAvailable
        AppDataStore.PopPopBox.first = success.isFirst
        AppDataStore.PopPopBox.showInterstitial = success.showInterstitial
        callback()
        // This is reached only on success and after the callback, so failures leave the time
        // checker as it was.
        AppDataStore.PopPopBox.setTimeChecker()
        LogTracer.i { PopPopBoxSynchronizationSuccessLog2(success).invoke() }
    }

    override fun onFailure(failure: EnvelopeFailure) {
        callback()
        LogTracer.e { PopPopBoxSynchronizationFailureLog(failure).invoke() }
    }

}
