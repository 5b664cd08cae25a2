/*
 * Maps integer inventory item status codes 1 through 4 to constants, and 0 to NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class InventoryItemStatusType(val value: Int) {
    NONE(0),
    UNCHECKED(1),
    CHECKED(2),
    USED(3),
    EXPIRED(4);

    fun equals(other: Int) = (this.value == other)

    companion object {
        fun from(value: Int): InventoryItemStatusType {
            // Out-of-range codes, such as 5, return NONE.
            for (type in InventoryItemStatusType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return NONE
        }
    }
}
