/*
 * Immutable value describing one inventory entry in a store, with its type, status, display flags
 * and optional expiry.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import org.joda.time.DateTime

/**
 * Both detail fields and expireDateTime default to null, and this class does not tie cashEntity or
 * voucherEntity to itemType, so callers must null-check them.
 */
data class InventoryItemEntity(
    val storeID: String,
    val inventoryID: String,
    val itemID: String,
    val isUsed: Boolean,
    val isDisplay: Boolean,
    val expireDateTime: DateTime? = null,
    val name: String,
    val itemType: InventoryItemType,
    val imageUrl: String,
    val status: InventoryItemStatusType,
    val cashEntity: InventoryCashEntity? = null,
    val voucherEntity: InventoryVoucherEntity? = null,
)
