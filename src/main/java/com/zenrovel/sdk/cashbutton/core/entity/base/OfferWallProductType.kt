package com.zenrovel.sdk.cashbutton.core.entity.base

/** The kind of offer: install (CPI), install and run (CPIF), follow (CPFL), or another action. */
enum class OfferWallProductType(val value: String) {
    CPI("cpi"),
    CPIF("cpif"),
    CPFL("cpfl"),
    ETC("etc");

    companion object {
        fun from(productID: String): OfferWallProductType = values().firstOrNull { it.value.equals(productID, true) } ?: ETC
    }
}
