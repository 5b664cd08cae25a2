/*
 * Maps provider names case-insensitively to entries; from() treats any unmatched name, e.g.
 * "email", as GUEST.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

internal enum class UserProviderType(val value: String) {
    GUEST("guest"),
    RECOVERY("recovery");

    fun equals(other: String): Boolean = this.value.equals(other, true)

    companion object {
        fun from(value: String): UserProviderType = UserProviderType.values().firstOrNull { it.value.equals(value, true) } ?: GUEST
    }
}
