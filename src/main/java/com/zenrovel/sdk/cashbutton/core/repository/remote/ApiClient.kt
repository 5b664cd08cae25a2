/*
 * Issues the one GET /client/event request with bearer authorization and no body, passing ResEvent
 * and the caller's IEnvelopeCallback to enqueue. The object holds no state, so each poll builds a
 * fresh Envelope.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.ResEvent
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The polled client events.
 */
internal object ApiClient {
    fun getEvent(callback: IEnvelopeCallback<ResEvent>) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/client/event",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResEvent::class.java, callback)
    }
}
