/*
 * One product with its won and cash amounts; only iconUrl can be reassigned.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item

internal data class ProductItemEntity(
    val name: String,
    val won: Int,
    val cash: Int,
    var iconUrl: String
)
