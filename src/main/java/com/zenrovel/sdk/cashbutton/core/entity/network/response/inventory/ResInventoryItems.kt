/*
 * Parses an inventory list response into one flat list for display. makeBody walks a JSON array
 * and turns each element into an InventoryItemEntity. Items with UNCHECKED or CHECKED status go
 * straight into itemList in array order. Items with any other status are gathered in a separate
 * list that begins with a SECTION header row. That list is appended after the first group only
 * when it holds at least one real item, so the header never appears by itself.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryCashEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryVoucherEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONArray

class ResInventoryItems : EnvelopeSuccess() {

    /**
     * makeBody only appends to this list and never clears it first.
     */
    val itemList = mutableListOf<InventoryItemEntity>()

    override fun makeBody(responseValue: String) {
        // Holds items whose status is neither UNCHECKED nor CHECKED; index 0 is always the header
        // row added just below.
        val usedList: MutableList<InventoryItemEntity> = mutableListOf()
        // The header has empty IDs, the current time as expiry and no nested entities; its SECTION
        // type and name mark it as a divider rather than a real item.
        usedList.add(
            InventoryItemEntity(
                storeID = "",
                inventoryID = "",
                itemID = "",
                isUsed = true,
                isDisplay = true,
                expireDateTime = DateTime(),
                name = "사용완료 및 만료된 상품",
                itemType = InventoryItemType.SECTION,
                imageUrl = "",
                status = InventoryItemStatusType.UNCHECKED,
                cashEntity = null,
                voucherEntity = null
            )
        )
        with(JSONArray(responseValue)) {
            this.until {
                val storeID = it.toStringValue("storeID")
                val inventoryID = it.toStringValue("inventoryID")
                // Passed on as itemID in the entity despite the local name.
                val clientItemID = it.toStringValue("itemID")
                val isUsed = it.toBooleanValue("isUsed")
                val isDisplay = it.toBooleanValue("isDisplay")
                val expireDateTime = it.toDateTimeValue("expireDateTime")
                val name = it.toStringValue("name")
                val itemType = it.toIntValue("type")
                    .run { InventoryItemType.from(this) }
                val imageUrl = it.toStringValue("imageUrl")
                // The status chooses which list the item joins further down.
                val statusType = it.toIntValue("status")
                    .run { InventoryItemStatusType.from(this) }

                // Declared without initializers; each branch below assigns both vals exactly once,
                // which Kotlin requires before they are used.
                val cashEntity: InventoryCashEntity?
                val voucherEntity: InventoryVoucherEntity?
                if (itemType == InventoryItemType.VOUCHER) {
                    voucherEntity = InventoryVoucherEntity(
                        description = it.toStringValue("description"),
                        usage = it.toStringValue("usage"),
                        productID = it.toStringValue("productID"),
                        pinNumber = it.toStringValue("pinNumber"),
                        voucherUsed = it.toBooleanValue("voucherUsed")
                    )
                    cashEntity = null
                } else if (itemType == InventoryItemType.CASH) {
                    cashEntity = InventoryCashEntity(
                        accumulateType = it.toIntValue("accumulateType"),
                        amount = it.toIntValue("amount"),
                        cashTransactionID = it.toStringValue("cashTransactionID")
                    )
                    voucherEntity = null
                } else {
                    cashEntity = null
                    voucherEntity = null
                }
                // Example: statuses CHECKED, X, UNCHECKED, where X is any other status, give
                // itemList = [CHECKED item, UNCHECKED item] and usedList = [header, X item].
                if (statusType == InventoryItemStatusType.UNCHECKED || statusType == InventoryItemStatusType.CHECKED) {
                    this@ResInventoryItems.itemList.add(
                        InventoryItemEntity(
                            storeID = storeID,
                            inventoryID = inventoryID,
                            itemID = clientItemID,
                            isUsed = isUsed,
                            isDisplay = isDisplay,
                            expireDateTime = expireDateTime,
                            name = name,
                            itemType = itemType,
                            imageUrl = imageUrl,
                            status = statusType,
                            cashEntity = cashEntity,
                            voucherEntity = voucherEntity
                        )
                    )
                } else {
                    usedList.add(
                        InventoryItemEntity(
                            storeID = storeID,
                            inventoryID = inventoryID,
                            itemID = clientItemID,
                            isUsed = isUsed,
                            isDisplay = isDisplay,
                            expireDateTime = expireDateTime,
                            name = name,
                            itemType = itemType,
                            imageUrl = imageUrl,
                            status = statusType,
                            cashEntity = cashEntity,
                            voucherEntity = voucherEntity
                        )
                    )
                }
            }
        }
        // A size of 1 means only the header is present. In the example above the size is 2, so the
        // header and the X item are appended after the active items.
        if (usedList.size > 1) {
            this.itemList += usedList
        }
    }
}
