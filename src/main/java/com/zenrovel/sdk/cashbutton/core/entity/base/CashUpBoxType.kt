/*
 * Maps an integer to a box kind, with NONE held at -1.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class CashUpBoxType(val value: Int) {
    CASH_BOX(0),
    POPPOP_BOX(1),
    NONE(-1);

    companion object {
        fun from(value: Int): CashUpBoxType {
            for (type in CashUpBoxType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            // Unmatched codes fall back to CASH_BOX, not NONE; only -1 gives NONE.
            return CASH_BOX
        }
    }
}
