/*
 * Posts to /log/event and /log/crash through fresh Envelopes with bearer authorization and
 * apiVersion 1.0.0. Both methods pass ResVoid and the caller's IEnvelopeCallback to enqueue.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import org.json.JSONObject

/**
 * Usage events and crash reports.
 */
internal object ApiLog {
    /**
     * The JSONObject goes into the map as one value next to the eventKey string; its fields are
     * not flattened into separate keys.
     */
    fun postLog(eventKey: String, params: JSONObject, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/log/event",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("eventKey" to eventKey, "params" to params)
        ).enqueue(ResVoid::class.java, callback)
    }

    fun postCrash(title: String, message: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/log/crash",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("title" to title, "message" to message)
        ).enqueue(ResVoid::class.java, callback)
    }
}
