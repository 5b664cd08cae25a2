/*
 * Appends a RankingEntity of nickname, rewardText and createDateTime for each object of the
 * "items" array to rankingList, keeping the array's order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/** The latest roulette winners ("items"), newest first. */
class ResRanking : EnvelopeSuccess() {
    /**
     * makeBody does not clear this list, so a second parse into the same instance adds its rows
     * after the first call's.
     */
    val rankingList = mutableListOf<RankingEntity>()

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).toJSONArrayValue("items")?.until {
            rankingList.add(RankingEntity(it.toStringValue("nickname"), it.toStringValue("rewardText"), it.toDateTimeValue("createDateTime")))
        }
    }
}
