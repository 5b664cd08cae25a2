/*
 * Maps a raw integer accumulate code to a constant through value, returning NONE when no constant
 * matches.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class AccumulateType(val value: Int) {
    NONE(0),
    TYPE1(1),
    TYPE2(2);

    fun equals(other: Int) = (this.value == other)

    companion object {
        // The scan goes in declaration order, so an unused code such as 5 returns NONE.
        fun from(value: Int): AccumulateType {
            for (type in AccumulateType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return NONE
        }
    }
}
