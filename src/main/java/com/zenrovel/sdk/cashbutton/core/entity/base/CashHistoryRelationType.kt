/*
 * Converts the integer relation code of a cash history entry to a constant; value is private, so
 * callers compare through equals(Int).
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class CashHistoryRelationType(private val value: Int) {
    NONE(0),
    ACCUMULATE(1),
    USE(2);

    fun equals(other: Int) = (this.value == other)

    companion object {
        fun from(value: Int): CashHistoryRelationType {
            for (type in CashHistoryRelationType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return NONE
        }
    }
}
