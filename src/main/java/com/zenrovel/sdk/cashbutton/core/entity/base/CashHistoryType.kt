/*
 * Converts an integer cash history code to a constant; because value is private, comparison goes
 * through equals(Int).
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class CashHistoryType(private val value: Int) {
    NONE(0),
    ACCUMULATE(1),
    USE(2),
    CANCEL(4);

    fun equals(other: Int) = (this.value == other)

    companion object {
        // Codes 3 and 5 match nothing and return NONE.
        fun from(value: Int): CashHistoryType {
            for (type in CashHistoryType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return NONE
        }
    }
}
