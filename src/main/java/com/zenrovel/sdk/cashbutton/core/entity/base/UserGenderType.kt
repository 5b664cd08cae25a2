/*
 * Maps single-letter gender codes to entries and to display labels.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class UserGenderType(val value: String) {
    NONE("X"),
    MALE("M"),
    FEMALE("F");

    fun equals(other: String): Boolean = this.value.equals(other, true)

    /**
     * Returns a Korean label for MALE and FEMALE, and an empty string for NONE, whose code is X.
     */
    fun toNameValue(): String {
        return when {
            this.value.equals("M", true) -> "남"
            this.value.equals("F", true) -> "여"
            else -> ""
        }
    }

    companion object {
        /**
         * Matches case-insensitively, so "m" gives MALE; unknown letters give NONE.
         */
        fun from(value: String): UserGenderType = UserGenderType.values().firstOrNull { it.value.equals(value, true) } ?: NONE
    }
}
