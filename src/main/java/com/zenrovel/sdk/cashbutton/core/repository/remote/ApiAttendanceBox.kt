/*
 * Reads the user's attendance box and posts its use; both are Bearer requests at API version 1.0.0
 * with no body.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The attendance box of the user.
 */
internal object ApiAttendanceBox {
    /**
     * Goes through the two-argument lambda form of enqueue, so on failure the caller gets only
     * false and null, without the EnvelopeFailure.
     */
    fun getAttendanceBoxUser(callback: (success: Boolean, response: ResAttendanceBoxUser?) -> Unit) {
        Envelope(
            methodType = Envelope.MethodType.GET, apiVersion = "1.0.0", apiName = "/attendancebox/user",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResAttendanceBoxUser::class.java, callback)
    }

    /**
     * Keeps the full IEnvelopeCallback, so a failure can be shown through EnvelopeFailure's dialog
     * or toast.
     */
    fun postAttendanceBoxUse(callback: IEnvelopeCallback<ResAttendanceBoxUse>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/attendancebox/use",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = null
        ).enqueue(ResAttendanceBoxUse::class.java, callback)
    }
}
