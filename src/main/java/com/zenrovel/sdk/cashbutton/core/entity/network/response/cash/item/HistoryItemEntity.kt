/*
 * Holds one parsed cash history entry: amounts, enum types, text fields and a creation time, which
 * is nullable so an entry can lack one.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import org.joda.time.DateTime

data class HistoryItemEntity(
    val cash: Int,
    val balance: Int,
    val historyType: CashHistoryType,
    val historyRelationType: CashHistoryRelationType,
    val subject: String,
    val description: String,
    val createDateTime: DateTime?
)
