package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * The mediation networks the SSP reports as the one that filled an ad.
 */
enum class ADNetworkType(val value: Int) {
    UNKNOWN(0),
    ADFIT(1),
    MOBON(2);

    companion object {
        fun from(networkNo: Int): ADNetworkType = values().firstOrNull { it.value == networkNo } ?: UNKNOWN
    }
}
