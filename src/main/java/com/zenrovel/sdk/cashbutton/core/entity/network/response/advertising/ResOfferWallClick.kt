/*
 * Parses a JSON object response body for an offer wall click into its click ID and landing URL.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResOfferWallClick : EnvelopeSuccess() {
    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if read before makeBody has
     * set them.
     */
    lateinit var clickID: String
        private set
    lateinit var landingUrl: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).run {
            this@ResOfferWallClick.clickID = this.toStringValue("clickID")
            this@ResOfferWallClick.landingUrl = this.toStringValue("landingUrl")
        }
    }
}
