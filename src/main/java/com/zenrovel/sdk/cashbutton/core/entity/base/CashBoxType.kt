/*
 * Uses the same codes as BoxStatusType for cash box states, with its own NAME string key.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class CashBoxType(val value: Int) {
    BOX_NON_INITIALIZED(0),
    BOX_READY(0),
    BOX_WELCOME(1),
    BOX(2),
    BOX_OPEN_COMPLETE(3);

    fun equals(other: Int) = (this.value == other)

    companion object {
        const val NAME = "parcel:cash_box_type"

        fun from(value: Int): CashBoxType {
            // from(0) matches BOX_NON_INITIALIZED first because it shares 0 with BOX_READY, which
            // is returned only when nothing matches.
            for (type in CashBoxType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return BOX_READY
        }
    }
}
