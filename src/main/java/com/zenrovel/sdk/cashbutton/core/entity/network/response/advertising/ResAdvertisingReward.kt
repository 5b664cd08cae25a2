/*
 * Parses a JSON array response body into advertising reward entries, one per array element,
 * reading each element's postback ID, title, cash amount, action name and last update time through
 * the SDK's JSON extension helpers.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.AdvertisingRewardEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray

internal class ResAdvertisingReward : EnvelopeSuccess() {
    /**
     * Only makeBody adds to this list and it never clears it, so a second call on the same
     * instance appends a second copy of every reward.
     */
    var rewardList: MutableList<AdvertisingRewardEntity> = mutableListOf()
        private set

    override fun makeBody(responseValue: String) {
        JSONArray(responseValue).until { jsonObject ->
            rewardList.add(
                AdvertisingRewardEntity(
                    postbackID = jsonObject.toStringValue("postbackID"),
                    title = jsonObject.toStringValue("title"),
                    rewardCash = jsonObject.toIntValue("rewardCash"),
                    actionName = jsonObject.toStringValue("actionName"),
                    lastUpdateDateTime = jsonObject.toDateTimeValue("lastUpdateDateTime")
                )
            )
        }
    }

}
