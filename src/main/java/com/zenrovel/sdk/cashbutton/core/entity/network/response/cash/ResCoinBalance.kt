/*
 * Parses a balance response body into the coin and accumulated cash values; both stay 0 until
 * makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResCoinBalance : EnvelopeSuccess() {

    var coin: Int = 0
        private set
    var accumulatedCash: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            // coin is read from the "cash" key, not from a "coin" key.
            coin = it.toIntValue("cash")
            accumulatedCash = it.toIntValue("accumulatedCash")
        }
    }
}
