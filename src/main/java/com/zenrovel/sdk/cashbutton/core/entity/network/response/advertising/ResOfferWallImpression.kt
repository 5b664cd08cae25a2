/*
 * Parses a JSON object response body describing one offer wall impression into properties, mapping
 * product ID and journey state to their enum types and the click time to a nullable DateTime. Each
 * lateinit property must be read only after makeBody has run, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallProductType
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONObject

internal class ResOfferWallImpression : EnvelopeSuccess() {

    lateinit var advertiseID: String
        private set
    lateinit var productID: OfferWallProductType
        private set
    lateinit var title: String
        private set
    lateinit var iconUrl: String
        private set
    var state: Int = 0
        private set
    lateinit var actionName: String
        private set
    lateinit var userGuide: String
        private set
    var reward: Int = 0
        private set
    lateinit var packageName: String
        private set
    lateinit var impressionID: String
        private set
    lateinit var actionGuide: String
        private set
    lateinit var journeyState: OfferWallJourneyType
        private set
    lateinit var clickID: String
        private set
    /**
     * Unlike the other properties this one has a public setter, so code outside the class can
     * overwrite the parsed click time; it starts as null until makeBody assigns whatever
     * toDateTimeValue returns.
     */
    var clickDateTime: DateTime? = null

    var displayTitle: String = ""
        private set

    /**
     * Starts at -1, and makeBody also passes -1 as the second argument of toIntValue for this key,
     * unlike the other integer reads.
     */
    var contactState: Int = -1
        private set

    override fun makeBody(responseValue: String) {
        // Inside run, this is the JSONObject, so the response's own properties are reached through
        // the this@ResOfferWallImpression label.
        JSONObject(responseValue).run {
            this@ResOfferWallImpression.advertiseID = this.toStringValue("advertiseID")
            // productID arrives as a string and journeyState as an integer; each is mapped to its
            // enum through that type's from function.
            this@ResOfferWallImpression.productID = OfferWallProductType.from(this.toStringValue("productID"))
            this@ResOfferWallImpression.title = this.toStringValue("title")
            this@ResOfferWallImpression.displayTitle = this.toStringValue("displayTitle")
            this@ResOfferWallImpression.iconUrl = this.toStringValue("iconUrl")
            this@ResOfferWallImpression.state = this.toIntValue("state")
            this@ResOfferWallImpression.actionName = this.toStringValue("actionName")
            // Each carriage return becomes a newline, so a guide of "a\r\nb" is stored as
            // "a\n\nb", with a blank line between.
            this@ResOfferWallImpression.userGuide = this.toStringValue("userGuide").replace(oldValue = "\r", newValue = "\n")
            this@ResOfferWallImpression.reward = this.toIntValue("reward")
            this@ResOfferWallImpression.packageName = this.toStringValue("packageName")
            this@ResOfferWallImpression.impressionID = this.toStringValue("impressionID")
            this@ResOfferWallImpression.actionGuide = this.toStringValue("actionGuide")
            this@ResOfferWallImpression.journeyState = OfferWallJourneyType.from(this.toIntValue("journeyState"))
            this@ResOfferWallImpression.clickID = this.toStringValue("clickID")
            this@ResOfferWallImpression.clickDateTime = this.toDateTimeValue("clickDateTime")
            this@ResOfferWallImpression.contactState = this.toIntValue("contactState", -1)
        }
    }
}
