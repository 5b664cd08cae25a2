/*
 * Pairs dashboard item kinds with Korean display labels and picks a kind from a type name.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class DashboardItemType(val value: String) {
    PURCHASE("구매"),
    PICK("뽑기"),
    OFFERWALL("적립"),
    BANKING("계좌이체"),
    DEFAULT_OFFERWALL("캐시적립"),
    DEFAULT_NEWS_PICK("뉴스적립"),
    DEFAULT_CASH("캐시사용"),
    DEFAULT_INVENTORY("보관함"),
    DEFAULT_FRIEND_INVITE("친구초대");

    companion object {
        fun from(typeName: String): DashboardItemType {
            // Only five names are recognised, ignoring case; for example, "INVITE" gives
            // DEFAULT_FRIEND_INVITE. Any other name gives OFFERWALL, so the other DEFAULT_
            // constants are never returned here.
            return when {
                typeName.equals("purchase", true) -> PURCHASE
                typeName.equals("pick", true) -> PICK
                typeName.equals("offerwall", true) -> OFFERWALL
                typeName.equals("banking", true) -> BANKING
                typeName.equals("invite", true) -> DEFAULT_FRIEND_INVITE
                else -> OFFERWALL
            }
        }
    }
}
