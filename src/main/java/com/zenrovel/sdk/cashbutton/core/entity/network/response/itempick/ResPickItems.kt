/*
 * Builds a PickEntity for each category of the array, with its items parsed by
 * ResPickItem.toPickItemEntity. The list, in array order, then goes to
 * PickGroupEntity.makeGroupList, whose result becomes pickGroupList.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.pick.PickGroupEntity
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

/** The pick categories (a bare array), flattened into the list's sections by PickGroupEntity. */
internal class ResPickItems : EnvelopeSuccess() {
    var pickGroupList: ArrayList<PickGroupEntity> = ArrayList()
        private set

    override fun makeBody(responseValue: String) {
        val picks = mutableListOf<PickEntity>()
        // JSONArray throws JSONException when the body is an object rather than an array.
        JSONArray(responseValue).until { category ->
            val items = mutableListOf<PickItemEntity>()
            category.optJSONArray("items")?.until { items.add(ResPickItem.toPickItemEntity(it)) }
            // optString gives "" for a category with no "name". A category without "items" still
            // gets an entry, with an empty item list.
            picks.add(PickEntity(category.optString("name"), items))
        }
        pickGroupList = PickGroupEntity.makeGroupList(picks)
    }
}
