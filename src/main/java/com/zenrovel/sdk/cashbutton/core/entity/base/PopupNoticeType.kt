/*
 * Maps codes 1 to 3 to popup notice modes; any other code, including 0, resolves to ONETIME.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class PopupNoticeType(val value: Int) {
    ONETIME(1),
    TODAY(2),
    NEVER(3);

    fun equals(other: Int): Boolean = (this.value == other)

    companion object {
        fun from(value: Int): PopupNoticeType = PopupNoticeType.values().firstOrNull { it.value == value } ?: ONETIME
    }
}
