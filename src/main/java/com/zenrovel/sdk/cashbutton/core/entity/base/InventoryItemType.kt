/*
 * Maps integer inventory item codes to VOUCHER, CASH or SECTION, where SECTION uses 99.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class InventoryItemType(val value: Int) {
    VOUCHER(1),
    CASH(2),
    SECTION(99);

    fun equals(other: Int) = (this.value == other)

    companion object {
        fun from(value: Int): InventoryItemType {
            for (type in InventoryItemType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            // Unmatched codes, such as 3, default to VOUCHER.
            return VOUCHER
        }
    }
}
