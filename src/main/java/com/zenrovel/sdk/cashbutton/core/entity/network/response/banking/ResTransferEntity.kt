/*
 * Reads "balance", the cash left after the transfer, from the response body into balance, which
 * reads 0 until makeBody has run.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * POST /banking/transfer: the cash left after the transfer.
 */
class ResTransferEntity : EnvelopeSuccess() {
    var balance: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            balance = it.toIntValue("balance")
        }
    }
}
