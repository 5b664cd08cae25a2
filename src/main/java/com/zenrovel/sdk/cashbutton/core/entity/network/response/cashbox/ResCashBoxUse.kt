/*
 * Reads the single "rewardText" field of the box-opening response into rewardText. It stays ""
 * until makeBody has run, and the text is kept as the server sent it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * POST /cashbox/use: what the opened box gave.
 */
class ResCashBoxUse : EnvelopeSuccess() {
    var rewardText: String = ""
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            rewardText = it.toStringValue("rewardText")
        }
    }
}
