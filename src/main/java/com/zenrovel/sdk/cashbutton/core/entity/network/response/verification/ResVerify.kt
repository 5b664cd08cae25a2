/*
 * Reads the "isInUse" flag of the verification response into isInUse. It stays false until
 * makeBody has run, and each call overwrites it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.verification

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * PUT /verification: whether the verified phone already has an account.
 */
class ResVerify : EnvelopeSuccess() {
    var isInUse: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            isInUse = it.toBooleanValue("isInUse")
        }
    }
}
