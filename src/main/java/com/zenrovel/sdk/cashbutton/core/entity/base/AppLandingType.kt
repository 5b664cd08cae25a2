/*
 * Maps landing target strings to constants, so a received destination name selects a tab or
 * screen, with NONE when nothing matches.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class AppLandingType(val value: String) {
    NONE(""),
    OFFERWALL("CashButton.Offerwall.Tab"),
    NEWSPICK("CashButton.NewsPick.Tab"),
    ITEMPICK("CashButton.Pick.Tab"),
    INVENTORY("CashButton.Inventory.Tab"),
    NOTICE("CashButton.More.NoticeList"),
    EXTERNAL_LINK("ExternalLink");

    fun equals(other: String) = (this.value.equals(other, true))

    companion object {
        // Matching ignores case, so "cashbutton.pick.tab" resolves to ITEMPICK.
        fun from(value: String): AppLandingType {
            for (type in AppLandingType.values()) {
                if (type.value.equals(value, true)) {
                    return type
                }
            }
            return NONE
        }
    }
}
