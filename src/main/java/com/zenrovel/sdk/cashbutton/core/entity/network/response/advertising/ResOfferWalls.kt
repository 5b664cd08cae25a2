/*
 * Parses the offerwall response body: each object of its "items" array becomes one
 * OfferWallItemEntity appended to offerWallList, with the numeric journeyState mapped to an
 * OfferWallJourneyType through from.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/** The offers of the offerwall list, each with the user's journey on it. */
class ResOfferWalls : EnvelopeSuccess() {
    /**
     * journeyState is the only var field, so a row's journey can be changed in place after parsing
     * while the rest of the offer stays fixed.
     */
    data class OfferWallItemEntity(
        val advertiseID: String,
        val title: String,
        val actionName: String,
        val reward: Int,
        val iconUrl: String,
        var journeyState: OfferWallJourneyType,
    )

    /**
     * makeBody never clears this list, so a second call on the same instance appends its items
     * after the first call's.
     */
    val offerWallList = mutableListOf<OfferWallItemEntity>()

    override fun makeBody(responseValue: String) {
        /**
         * When toJSONArrayValue gives null, the safe call skips the loop and the list is left as
         * it was.
         */
        JSONObject(responseValue).toJSONArrayValue("items")?.until {
            offerWallList.add(
                OfferWallItemEntity(
                    it.toStringValue("advertiseID"), it.toStringValue("title"), it.toStringValue("actionName"), it.toIntValue("reward"),
                    it.toStringValue("iconUrl"), OfferWallJourneyType.from(it.toIntValue("journeyState"))
                )
            )
        }
    }
}
