/*
 * Parses one pick item. makeBody builds it with toPickItemEntity, which sits in the companion so
 * that ResPickItems can turn each entry of its category arrays into the same PickItemEntity.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/** One pick item; its amount is what a pick (or a purchase) of it costs. */
internal class ResPickItem : EnvelopeSuccess() {
    /**
     * Because the property is lateinit, reading pickItem before makeBody has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pickItem: PickItemEntity
        private set

    override fun makeBody(responseValue: String) {
        pickItem = toPickItemEntity(JSONObject(responseValue))
    }

    companion object {
        /**
         * Maps fields one to one by key. winDateTime is parsed with toDateTimeValue and
         * extendedData is kept as a raw JSONObject, and both are nullable in PickItemEntity. A
         * field added here changes what both pick responses build.
         */
        fun toPickItemEntity(it: JSONObject) = PickItemEntity(
            pickItemID = it.toStringValue("pickItemID"),
            title = it.toStringValue("title"),
            imageUrl = it.toStringValue("imageUrl"),
            amount = it.toIntValue("amount"),
            promotionAmount = it.toIntValue("promotionAmount"),
            brandName = it.toStringValue("brandName"),
            nickname = it.toStringValue("nickname"),
            entryCount = it.toIntValue("entryCount"),
            winDateTime = it.toDateTimeValue("winDateTime"),
            absolute = it.toBooleanValue("absolute"),
            extendedData = it.toJSONObjectValue("extendedData")
        )
    }
}
