/*
 * Maps integer box status codes to constants and holds a NAME string key.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class BoxStatusType(val value: Int) {
    BOX_NON_INITIALIZED(0),
    BOX_READY(0),
    BOX_WELCOME(1),
    BOX(2),
    BOX_OPEN_COMPLETE(3);

    fun equals(other: Int) = (this.value == other)

    companion object {
        const val NAME = "parcel:box_status_type"

        fun from(value: Int): BoxStatusType {
            // The first two constants both hold 0, so from(0) returns BOX_NON_INITIALIZED;
            // BOX_READY comes back only for unmatched codes.
            for (type in BoxStatusType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return BOX_READY
        }
    }
}
