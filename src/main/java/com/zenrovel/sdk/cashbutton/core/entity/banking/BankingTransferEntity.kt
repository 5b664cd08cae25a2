/*
 * Holds a bank transfer's target account and amounts, checking them against the configured
 * withdrawal exchange rate and commission.
 */
package com.zenrovel.sdk.cashbutton.core.entity.banking

import com.zenrovel.sdk.cashbutton.core.AppConstants

internal data class BankingTransferEntity(
    var bankCode: String = "",
    var bankName: String = "",
    var bankIcon: String = "",
    var imageUrl: String = "",
    var accountNumber: String = "",
    var accountName: String = "",
    var won: Int = 0,
    var cash: Int = 0
) {
    val isValid: Boolean
        get() {
            // For example, an exchangeRate of 1.5 gives 1500 cash for the 1000-won minimum,
            // truncated by toInt.
            val exchangeCash = (1000 * AppConstants.Setting.App.cashWithdraw.exchangeRate).toInt()
            // bankIcon and imageUrl are not checked, and cash must cover that minimum's cost plus
            // commission.
            return bankCode.isNotEmpty() &&
                    bankName.isNotEmpty() &&
                    accountNumber.isNotEmpty() &&
                    accountName.isNotEmpty() &&
                    won >= 1000 &&
                    cash >= (exchangeCash + AppConstants.Setting.App.cashWithdraw.commission)
        }
}
