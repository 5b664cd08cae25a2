package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

/** A transfer of won, paid for with cash, to the account. */
internal class ReqTransfer(
    private val bankCode: String,
    private val accountNumber: String,
    private val accountName: String,
    private val won: Int,
    private val cash: Int,
) : IEnvelopeReuqest {
    override fun getBodyArgs(): HashMap<String, Any> =
        hashMapOf("bankCode" to bankCode, "accountNumber" to accountNumber, "accountName" to accountName, "won" to won, "cash" to cash)
}
