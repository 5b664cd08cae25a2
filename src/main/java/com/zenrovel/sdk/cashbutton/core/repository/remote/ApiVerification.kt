/*
 * Sends the two /verification requests: POST with a purpose and a phone number, and PUT with an id
 * and a code. Both are bearer-authorized Envelopes at apiVersion 1.0.0, told apart only by their
 * method.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Phone verification by a code sent to the phone.
 */
internal object ApiVerification {
    /**
     * The enum's value, not the enum itself, goes under the key type, and the number goes under
     * the key phone.
     */
    fun postVerification(type: VerificationPurposeType, phoneNumber: String, callback: IEnvelopeCallback<ResVerificationCode>) {
        Envelope(
            methodType = Envelope.MethodType.POST, apiVersion = "1.0.0", apiName = "/verification",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("type" to type.value, "phone" to phoneNumber)
        ).enqueue(ResVerificationCode::class.java, callback)
    }

    /**
     * The body keys are verificationID and code; the parameter name verificationCode is not what
     * gets sent.
     */
    fun putVerification(verificationID: String, verificationCode: String, callback: IEnvelopeCallback<ResVerify>) {
        Envelope(
            methodType = Envelope.MethodType.PUT, apiVersion = "1.0.0", apiName = "/verification",
            authorization = Envelope.AuthorizationType.BEARER, headerArgs = null, bodyArgs = hashMapOf("verificationID" to verificationID, "code" to verificationCode)
        ).enqueue(ResVerify::class.java, callback)
    }
}
