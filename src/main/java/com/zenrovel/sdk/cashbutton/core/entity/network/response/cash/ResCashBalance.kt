/*
 * Reads the user's cash "balance" from the response body. balance stays 0 until makeBody runs, so
 * 0 alone does not tell an empty balance from an unparsed response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import org.json.JSONObject

/**
 * GET /cash/balance: the cash the user holds.
 */
class ResCashBalance : EnvelopeSuccess() {
    var balance: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        balance = JSONObject(responseValue).toIntValue("balance")
    }
}
