/*
 * Reads the outcome of a pick: isWin, the rewardID of what was won, and the cash balance left.
 * Each makeBody call overwrites all three fields.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/** The outcome of a pick or a purchase: won or not, and the cash left. */
internal class ResPick : EnvelopeSuccess() {
    var isWin: Boolean = false
        private set
    var rewardID: String = ""
        private set
    var balance: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        // run makes the JSONObject the receiver, so the three reads below are calls on it. Every
        // field comes from the same body.
        JSONObject(responseValue).run {
            isWin = toBooleanValue("isWin")
            rewardID = toStringValue("rewardID")
            balance = toIntValue("balance")
        }
    }
}
