package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.json.JSONObject

/**
 * GET /user/token: a 2xx answer means the token is valid.
 */
class ResTokenVerify : EnvelopeSuccess() {
    var userID: String = ""
        private set

    override fun makeBody(responseValue: String) {
        userID = JSONObject(responseValue).toStringValue("userID")
    }
}
