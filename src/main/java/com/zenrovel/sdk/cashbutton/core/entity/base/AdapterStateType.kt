/*
 * Holds list-loading states, each with the message text shown for it; only LOADED has empty text.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class AdapterStateType(val value: String) {
    LOADING("목록을 가져오는 중 입니다."),
    LOADED(""),
    ERROR("목록을 가져오는데 실패하였습니다."),
    REWARD_EMPTY("적립내역이 없습니다."),
    INVENTORY_EMPTY("보관된 상품이 없습니다.");

    val isLoaded: Boolean
        get() = (this == LOADED)
}
