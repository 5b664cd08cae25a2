/*
 * Parses a ticket count response: makeBody fills the item ID, current count and limit from a JSON
 * object, and receivableCount derives the remainder from the last two.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResTicket : EnvelopeSuccess() {

    lateinit var itemID: String
    var ticketCount: Int = 0
    var ticketLimitCount: Int = 0
    /**
     * Recomputed on every read. For example, a limit of 5 and a count of 3 give 2.
     */
    val receivableCount: Int get() = ticketLimitCount - ticketCount

    override fun makeBody(responseValue: String) {
        val jsonObject = JSONObject(responseValue)
        itemID = jsonObject.toStringValue("itemID")
        ticketCount = jsonObject.toIntValue("ticketCount")
        ticketLimitCount = jsonObject.toIntValue("ticketLimitCount")
    }

}
