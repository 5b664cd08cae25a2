/*
 * Maps integer codes to item-list kinds; from() falls back to NONE, so an unknown code like 7
 * reads the same as 0.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class PickItemListType(val value: Int) {
    NONE(0),
    PICK(1),
    FAVORITE(2),
    PURCHASE(3);

    fun equals(other: Int): Boolean = (this.value == other)

    companion object {
        fun from(value: Int): PickItemListType = PickItemListType.values().firstOrNull { it.value == value } ?: NONE
    }
}
