/*
 * Resolves a store name to a market constant, matching without regard to case.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class AppMarketType(val value: String) {
    GOOGLEPLAY("googleplay"),
    ONESTORE("onestore");

    companion object {
        fun from(value: String): AppMarketType {
            for (type in AppMarketType.values()) {
                if (type.value.equals(value, true)) {
                    return type
                }
            }
            // Unknown names default to GOOGLEPLAY instead of failing.
            return GOOGLEPLAY
        }
    }
}
