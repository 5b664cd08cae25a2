/*
 * Describes one bank; isSelected alone is mutable, starts false and takes part in equals and
 * hashCode.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item

internal data class BankItemEntity(
    val bankCode: String,
    val name: String,
    val status: Boolean,
    val imageUrl: String,
    val iconUrl: String,

    var isSelected: Boolean = false
)
