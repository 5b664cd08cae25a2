package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * GET /offerwall/reward: the cash the offers still on the list would give.
 */
class ResOfferWallAvailableReward : EnvelopeSuccess() {
    var totalAvailableReward: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            totalAvailableReward = it.toIntValue("totalAvailableReward")
        }
    }
}
