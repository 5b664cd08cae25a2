package com.zenrovel.sdk.cashbutton.core.entity.base

/** Where the user is with an offer: not started, taking part, or done with its result. */
enum class OfferWallJourneyType(val value: Int) {
    NONE(0),
    PARTICIPATE(1),
    COMPLETED_FAILED(2),
    COMPLETED_NOT_REWARDED(3),
    COMPLETED_REWARDED(4);

    companion object {
        fun from(value: Int): OfferWallJourneyType = values().firstOrNull { it.value == value } ?: NONE
    }
}
