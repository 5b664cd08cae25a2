/*
 * Sends the two /cashbox requests, each an Envelope with apiVersion 1.0.0, bearer authorization
 * and no headers or body, passed to enqueue with the class that matches its callback.
 * getCashBoxUser reports through a success-and-nullable-response lambda and postCashBoxUse through
 * an IEnvelopeCallback; neither keeps any state.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The cash box of the user.
 */
internal object ApiCashBox {
    fun getCashBoxUser(callback: (success: Boolean, response: ResCashBoxUser?) -> Unit) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/cashbox/user",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResCashBoxUser::class.java, callback)
    }

    fun postCashBoxUse(callback: IEnvelopeCallback<ResCashBoxUse>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/cashbox/use",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResCashBoxUse::class.java, callback)
    }
}
