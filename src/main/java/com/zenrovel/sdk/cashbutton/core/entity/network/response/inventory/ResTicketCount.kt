/*
 * Reads the ticket "count" from the response body into count. The value stays 0 until makeBody has
 * run, and each call overwrites it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import org.json.JSONObject

/**
 * GET /inventory/ticket/count: the tickets the user holds.
 */
class ResTicketCount : EnvelopeSuccess() {
    var count: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        count = JSONObject(responseValue).toIntValue("count")
    }
}
