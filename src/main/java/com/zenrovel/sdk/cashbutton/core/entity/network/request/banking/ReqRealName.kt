package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

/** The account whose holder's name is asked for. */
internal class ReqRealName(private val bankCode: String, private val accountNumber: String) : IEnvelopeReuqest {
    override fun getBodyArgs(): HashMap<String, Any> = hashMapOf("bankCode" to bankCode, "accountNumber" to accountNumber)
}
