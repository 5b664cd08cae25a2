package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.json.JSONObject

/**
 * POST /user/recovery: where the recovery code was mailed.
 */
class ResUserRecovery : EnvelopeSuccess() {
    var email: String = ""
        private set
    var recoveryCode: String = ""
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            email = it.toStringValue("email")
            recoveryCode = it.toStringValue("recoveryCode")
        }
    }
}
