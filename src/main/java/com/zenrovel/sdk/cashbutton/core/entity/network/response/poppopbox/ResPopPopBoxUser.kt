/*
 * Holds three read-only flags that makeBody fills from a JSON response body; makeBody is the only
 * place that assigns them.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResPopPopBoxUser : EnvelopeSuccess() {

    var isAvailable: Boolean = false
        private set

    var isFirst: Boolean = false
        private set

    var showInterstitial: Boolean = true
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).also {
            this.isAvailable = it.toBooleanValue("isAvailable")
            this.isFirst = it.toBooleanValue("isFirst")
            // If the key is absent, showInterstitial falls back to true, which matches its field
            // default; the other two flags use the helper's own default.
            this.showInterstitial = it.toBooleanValue("showInterstitial", true)
        }
    }
}
