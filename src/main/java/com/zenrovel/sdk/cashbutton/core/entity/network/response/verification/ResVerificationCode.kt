/*
 * Parses a verification response body by reading the verificationID key from the JSON text passed
 * to makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.verification

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

public class ResVerificationCode : EnvelopeSuccess() {

    /**
     * Stays uninitialized until makeBody runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var verificationID: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResVerificationCode.verificationID = toStringValue("verificationID")
        }
    }
}
