/*
 * Maps user state codes, which skip 2 to 6, to entries; from() resolves any unlisted code, e.g. 3,
 * to IDLE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class UserStateType(val value: Int) {
    IDLE(1),
    DORMANCY(7),
    BLOCKED(8),
    WITHDRAW(9);

    fun equals(other: Int): Boolean = (this.value == other)

    companion object {
        fun from(value: Int): UserStateType = UserStateType.values().firstOrNull { it.value == value } ?: IDLE
    }
}
