/*
 * Parses the roulette list: each object of "games" becomes a RouletteGameEntity whose
 * participateItems come from that game's own "participateItems" array. Games are appended to
 * rouletteGameList in array order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.ParticipateEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteGameEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/** The roulettes to play ("games"), in the server's order. */
class ResRouletteGames : EnvelopeSuccess() {
    val rouletteGameList = mutableListOf<RouletteGameEntity>()

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).toJSONArrayValue("games")?.until { game ->
            val items = mutableListOf<ParticipateEntity>()
            // A fresh items list is built for each game, so prizes never carry over into the next
            // game. When toJSONArrayValue gives null, the game gets an empty list, not null.
            game.toJSONArrayValue("participateItems")?.until {
                items.add(ParticipateEntity(it.toStringValue("itemID"), it.toStringValue("name"), it.toIntValue("amount")))
            }
            rouletteGameList.add(RouletteGameEntity(game.toStringValue("rouletteID"), game.toStringValue("title"), game.toStringValue("imageUrl"), items))
        }
    }
}
