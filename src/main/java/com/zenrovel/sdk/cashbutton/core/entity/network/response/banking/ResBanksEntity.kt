/*
 * Parses the bank list: each object of "bankList" becomes a BankItemEntity with its code, name,
 * status flag and two image links, and the finished list replaces bankList.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.BankItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * GET /banking/banks: the banks that take transfers.
 */
internal class ResBanksEntity : EnvelopeSuccess() {
    /**
     * Starts empty and is swapped for a new list on each makeBody, so a list a caller already
     * holds never changes under it.
     */
    var bankList: List<BankItemEntity> = listOf()
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            bankList = arrayListOf<BankItemEntity>().apply {
                // optJSONArray gives null when "bankList" is missing or not an array; the loop is
                // then skipped and bankList becomes an empty list.
                it.optJSONArray("bankList")?.until { bank ->
                    add(
                        BankItemEntity(
                            bankCode = bank.toStringValue("bankCode"),
                            name = bank.toStringValue("name"),
                            status = bank.toBooleanValue("status"),
                            imageUrl = bank.toStringValue("imageUrl"),
                            iconUrl = bank.toStringValue("iconUrl")
                        )
                    )
                }
            }
        }
    }
}
