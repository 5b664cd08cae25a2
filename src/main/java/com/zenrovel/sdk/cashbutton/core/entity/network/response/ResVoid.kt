package com.zenrovel.sdk.cashbutton.core.entity.network.response

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * A response whose body is not read; any body, even an empty one, is accepted.
 */
class ResVoid : EnvelopeSuccess() {


    override fun makeBody(responseValue: String) {

    }
}
