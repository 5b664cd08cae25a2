/*
 * Lists broadcast data codes as integers and turns a received code back into its constant, with
 * NONE for any unrecognised code.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class AppBroadcastDataType(val value: Int) {
    NONE(0),

    // config
    CONFIG_ACTIVE(100101),

    CASH_UPDATE(100201),
    COIN_UPDATE(100202),
    TICKET_QUANTITY(100203),
    TICKET_CONDITION(100204),

    PROFILE_UPDATE(100302),
    OFFERWALL_LIST_UPDATE(100401),
    MENU_ON_MARK(100402),

    CASH_BUTTON_DISMISS(100901),
    LOGOUT(100303),
    SIGN_UP(100301),
    LANDING(100902),

    INSPECTION(900101);

    /**
     * This overload takes the raw code and compares only value; it does not override equals(Any?).
     */
    fun equals(other: Int) = (this.value == other)

    companion object {
        // Every code is unique, so declaration order does not change the result; for example,
        // 100303 returns LOGOUT.
        fun from(value: Int): AppBroadcastDataType {
            for (type in AppBroadcastDataType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return NONE
        }
    }
}
