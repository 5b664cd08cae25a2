/*
 * Maps codes 0 and 1 to window styles; from() returns NORMAL for anything else, e.g. -1.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class WindowStyleType(val value: Int) {
    NORMAL(0),
    POPUP(1);

    fun equals(other: Int): Boolean = (this.value == other)

    companion object {
        fun from(value: Int): WindowStyleType = WindowStyleType.values().firstOrNull { it.value == value } ?: NORMAL
    }
}
