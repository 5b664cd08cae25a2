/*
 * Parses a product list response: makeBody reads the JSON body, appends one ProductItemEntity per
 * element of the products array to productList, then builds inspect from the top-level available
 * and maintenanceMsg fields. Because inspect is lateinit, reading it before makeBody has finished
 * throws UninitializedPropertyAccessException.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.InspectEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.ProductItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray
import org.json.JSONObject

internal class ResProductEntity : EnvelopeSuccess() {
    lateinit var inspect: InspectEntity
        private set

    /**
     * Only ever appended to and never cleared, so running makeBody twice on one instance leaves
     * the products of both bodies in this list.
     */
    val productList = mutableListOf<ProductItemEntity>()

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            // getJSONArray throws JSONException when products is missing or not an array, and then
            // inspect is never assigned.
            val productsJsonArray: JSONArray = getJSONArray("products")
            productsJsonArray.until {
                this@ResProductEntity.productList.add(
                    ProductItemEntity(
                        name = it.toStringValue("name"),
                        won = it.toIntValue("won"),
                        cash = it.toIntValue("cash"),
                        iconUrl = it.toStringValue("iconUrl")
                    )
                )
            }
            this@ResProductEntity.inspect = InspectEntity(
                available = toBooleanValue("available"),
                maintenanceMsg = toStringValue("maintenanceMsg")
            )
        }
    }
}
