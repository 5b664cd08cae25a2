/*
 * Maps error code strings to entries, matching case-insensitively in both equals and from, so
 * "UNAUTHORIZED" and "unauthorized" both give UNAUTHORIZED.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class ServerErrorType(val value: String) {
    NONE(""),
    UNAUTHORIZED("unauthorized"),
    INVALID_PARAMETER("invalidparameter"),
    NOT_EXISTS_USER("err_not_exists_user"),
    NOT_SUPPORT_PROVIDER("err_not_support_provider"),
    FAIL_INQUIRY_PROVIDER_USER("err_fail_inquiry_provider_user"),
    DORMANCY_USER("err_dormancy_user"),
    BLOCKED_USER("err_blocked_user"),
    WITHDRAW_USER("err_withdraw_user"),
    FAIL_LOGIN("err_fail_login");

    fun equals(other: String): Boolean = this.value.equals(other, true)

    companion object {
        // Any string that matches no entry's value, such as "timeout", falls back to NONE.
        fun from(value: String): ServerErrorType = ServerErrorType.values().firstOrNull { it.value.equals(value, true) } ?: NONE
    }
}
