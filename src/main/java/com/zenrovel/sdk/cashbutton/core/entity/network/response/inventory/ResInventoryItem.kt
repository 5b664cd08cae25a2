/*
 * Parses one inventory item response. makeBody builds a JSONObject from the raw body and copies
 * the shared fields into properties that only this class can set. The numeric type field is mapped
 * to InventoryItemType, and that value decides whether voucher fields or cash fields are read into
 * a nested entity. Most string properties are lateinit, so reading them before makeBody has run
 * throws.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryCashEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryVoucherEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONObject

class ResInventoryItem : EnvelopeSuccess() {

    lateinit var storeID: String
        private set
    /**
     * Unlike the other string IDs this starts as an empty string rather than lateinit, so it can
     * be read before parsing.
     */
    var inventoryID: String = ""
        private set
    lateinit var itemID: String
        private set
    var isUsed: Boolean = false
        private set
    var isDisplay: Boolean = false
        private set
    var expireDateTime: DateTime? = null
        private set
    lateinit var name: String
        private set
    lateinit var itemType: InventoryItemType
        private set
    lateinit var imageUrl: String
        private set
    /**
     * Assigned only when itemType is CASH, so it stays null for every other type.
     */
    var cashEntity: InventoryCashEntity? = null
        private set
    /**
     * Assigned only when itemType is VOUCHER, so it stays null for every other type.
     */
    var voucherEntity: InventoryVoucherEntity? = null
        private set


    override fun makeBody(responseValue: String) {
        val jsonObject = JSONObject(responseValue)
        this.storeID = jsonObject.toStringValue("storeID")
        this.inventoryID = jsonObject.toStringValue("inventoryID")
        this.itemID = jsonObject.toStringValue("itemID")
        this.isUsed = jsonObject.toBooleanValue("isUsed")
        this.isDisplay = jsonObject.toBooleanValue("isDisplay")
        this.expireDateTime = jsonObject.toDateTimeValue("expireDateTime")
        this.name = jsonObject.toStringValue("name")
        // The raw int is converted through InventoryItemType.from, so the branch below compares
        // enum values rather than numbers.
        this.itemType = jsonObject.toIntValue("type").run { InventoryItemType.from(this) }
        this.imageUrl = jsonObject.toStringValue("imageUrl")
        // itemType must already be assigned when this runs; a type other than VOUCHER or CASH
        // leaves both nested entities null.
        if (this.itemType == InventoryItemType.VOUCHER) {
            this.voucherEntity = InventoryVoucherEntity(
                description = jsonObject.toStringValue("description"),
                usage = jsonObject.toStringValue("usage"),
                productID = jsonObject.toStringValue("productID"),
                pinNumber = jsonObject.toStringValue("pinNumber"),
                voucherUsed = jsonObject.toBooleanValue("voucherUsed")
            )
        } else if (this.itemType == InventoryItemType.CASH) {
            this.cashEntity = InventoryCashEntity(
                accumulateType = jsonObject.toIntValue("accumulateType"),
                amount = jsonObject.toIntValue("amount"),
                cashTransactionID = jsonObject.toStringValue("cashTransactionID")
            )
        }
    }

}
