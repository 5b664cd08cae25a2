/*
 * Maps integer codes 0 to 5 to item-list states; from() scans the entries in declaration order and
 * falls back to NONE when no code matches.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class PickItemListStateType(val value: Int) {
    NONE(0),
    REGISTER(1),
    TESTING(2),
    INPROGRESS(3),
    PENDING(4),
    CLOSED(5);

    fun equals(other: Int): Boolean = (this.value == other)

    companion object {
        fun from(value: Int): PickItemListStateType = PickItemListStateType.values().firstOrNull { it.value == value } ?: NONE
    }
}
