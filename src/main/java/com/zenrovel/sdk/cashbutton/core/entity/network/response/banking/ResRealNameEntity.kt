/*
 * Reads the bank code, account holder name and account number from a response body into three
 * lateinit properties; only makeBody sets them, so reading any before it runs throws
 * UninitializedPropertyAccessException.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResRealNameEntity : EnvelopeSuccess() {
    lateinit var bankCode: String
        private set
    lateinit var accountNumber: String
        private set
    lateinit var accountName: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResRealNameEntity.bankCode = this.toStringValue("bankCode")
            this@ResRealNameEntity.accountName = this.toStringValue("accountName")
            this@ResRealNameEntity.accountNumber = this.toStringValue("accountNumber")
        }
    }
}
