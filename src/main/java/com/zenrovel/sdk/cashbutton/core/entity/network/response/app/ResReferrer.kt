package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * GET /app/referrer: whether the install referrer is still to be sent.
 */
class ResReferrer : EnvelopeSuccess() {
    /**
     * Stays false until makeBody parses a body. A body that is not a JSON object makes JSONObject
     * throw first.
     */
    var needUpdate: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            needUpdate = it.toBooleanValue("needUpdate")
        }
    }
}
