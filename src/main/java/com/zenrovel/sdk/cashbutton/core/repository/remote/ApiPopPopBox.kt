/*
 * Mirrors the cash box calls for the /poppopbox paths: each method builds a bearer-authorized
 * Envelope at apiVersion 1.0.0 with no body and enqueues it with its response class.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The PopPop box of the user.
 */
internal object ApiPopPopBox {
    /**
     * Reports through a success-and-nullable-response lambda, while postPopPopBoxUse uses an
     * IEnvelopeCallback.
     */
    fun getPopPopBoxUser(callback: (success: Boolean, response: ResPopPopBoxUser?) -> Unit) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/poppopbox/user",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResPopPopBoxUser::class.java, callback)
    }

    /**
     * POSTs with no body; the reply type is ResPopPopBoxUse.
     */
    fun postPopPopBoxUse(callback: IEnvelopeCallback<ResPopPopBoxUse>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/poppopbox/use",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResPopPopBoxUse::class.java, callback)
    }
}
