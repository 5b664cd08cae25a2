/*
 * Lists bottom tab menu entries plus NONE, with no raw value attached.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class BottomTabMenuType {
    NONE,
    OFFERWALL,
    NEWS,
    PICK,
    INVENTORY,
    MORE
}
