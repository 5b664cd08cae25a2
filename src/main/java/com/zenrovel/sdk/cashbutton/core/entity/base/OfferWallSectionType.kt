/*
 * Maps codes 0 and 1 to section states; from() returns INPROGRESS for any other code, e.g. 5.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class OfferWallSectionType(val value: Int) {
    INPROGRESS(0),
    COMPLETED(1);

    companion object {
        fun from(value: Int): OfferWallSectionType = OfferWallSectionType.values().firstOrNull { it.value == value } ?: INPROGRESS
    }
}
