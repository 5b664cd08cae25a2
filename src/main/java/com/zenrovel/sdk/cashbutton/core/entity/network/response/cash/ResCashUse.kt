/*
 * Parses a cash-use response body, storing the transaction ID and the resulting balance read from
 * top-level JSON keys.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResCashUse : EnvelopeSuccess() {

    /**
     * Reading this before makeBody has run throws, since it is lateinit.
     */
    lateinit var cashTransactionID: String
        private set

    var balance: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            cashTransactionID = it.toStringValue("cashTransactionID")
            balance = it.toIntValue("balance")
        }
    }
}
