/*
 * Maps integer codes to reward sources; from() resolves unknown codes to NONE, and equals(Int) is
 * an overload comparing only the code.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

internal enum class RewardType(val value: Int) {
    NONE(0),
    OFFERWALL(1),
    NEWSPICK(2);

    fun equals(other: Int): Boolean = (this.value == other)

    companion object {
        fun from(value: Int): RewardType = RewardType.values().firstOrNull { it.value == value } ?: NONE
    }
}
