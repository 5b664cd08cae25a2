/*
 * Turns indexed JSON entries of a bank-transfer list into BankingRecentlyEntity objects and
 * appends them to the list given at construction. Each call supplies one entry's index and its
 * JSON object, and every field is read by key through toStringValue.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue

import kotlin.jvm.internal.Lambda

import org.json.JSONObject

private class BankTransferRecentlyLambda(private val list: ArrayList<BankingRecentlyEntity>) :
    Lambda<Unit>(2), (Int, JSONObject) -> Unit {
    override fun invoke(index: Int, json: JSONObject) {
        // only the first two entries are kept
        if (index <= 1) {
            list.add(
                BankingRecentlyEntity(
                    bankCode = json.toStringValue("bankCode"),
                    bankName = json.toStringValue("bankName"),
                    bankIcon = json.toStringValue("bankIcon"),
                    imageUrl = json.toStringValue("imageUrl"),
                    bankAccountName = json.toStringValue("bankAccountName"),
                    bankAccountNumber = json.toStringValue("bankAccountNumber")
                )
            )
        }
    }
}
