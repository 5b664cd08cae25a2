/*
 * Maps integer codes to offer-wall list layouts; from() resolves any unmatched code, such as 0, to
 * MIX.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class OfferWallListType(val value: Int) {
    MIX(1),
    ONLY_SECTION(2),
    ONLY_CATEGORY(3);

    fun equals(other: Int): Boolean = (this.value == other)

    companion object {
        fun from(value: Int): OfferWallListType = OfferWallListType.values().firstOrNull { it.value == value } ?: MIX
    }
}
