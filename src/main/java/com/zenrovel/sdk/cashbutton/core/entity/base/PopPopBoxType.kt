/*
 * Maps integer codes to box states; from() falls back to BOX_READY for unknown codes.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

internal enum class PopPopBoxType(val value: Int) {
    BOX_NON_INITIALIZED(0),
    /**
     * Shares code 0 with BOX_NON_INITIALIZED, and firstOrNull follows declaration order, so
     * from(0) returns BOX_NON_INITIALIZED.
     */
    BOX_READY(0),
    BOX_WELCOME(1),
    BOX(2),
    BOX_OPEN_COMPLETE(3);

    fun equals(other: Int): Boolean = (this.value == other)

    companion object {
        const val NAME = "parcel:pop_pop_box_type"

        fun from(value: Int): PopPopBoxType = PopPopBoxType.values().firstOrNull { it.value == value }
            ?: BOX_READY
    }
}
