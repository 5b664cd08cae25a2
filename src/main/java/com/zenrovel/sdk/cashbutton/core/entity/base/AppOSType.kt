/*
 * Converts the integer OS code to a constant, where 1 is ANDROID and 2 is IOS.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class AppOSType(val value: Int) {
    ANDROID(1),
    IOS(2);

    fun equals(other: Int) = (this.value == other)

    companion object {
        fun from(value: Int): AppOSType {
            for (type in AppOSType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            // Any other code, such as 0, falls back to ANDROID.
            return ANDROID
        }
    }
}
