/*
 * Maps an integer to one of three box views.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class BoxViewType(val value: Int) {
    CASH_BOX(0),
    POP_POP_BOX(1),
    ATTENDANCE_BOX(2);

    companion object {
        fun from(value: Int): BoxViewType {
            for (type in BoxViewType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            // Codes other than 0, 1 or 2 fall back to CASH_BOX.
            return CASH_BOX
        }
    }
}
