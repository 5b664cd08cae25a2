/*
 * Single-method callback that receives a CashButtonLayout when work succeeds.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

interface ICashButtonCallback {
    fun onSuccess(view: CashButtonLayout)
}
