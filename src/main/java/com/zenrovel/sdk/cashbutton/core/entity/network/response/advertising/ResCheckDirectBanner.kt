package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * GET /banner/direct-reward: whether a tap on the CPC banner pays, and how much.
 */
class ResCheckDirectBanner : EnvelopeSuccess() {
    var rewardable: Boolean = false
        private set
    var reward: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            rewardable = it.toBooleanValue("rewardable")
            reward = it.toIntValue("reward")
        }
    }
}
