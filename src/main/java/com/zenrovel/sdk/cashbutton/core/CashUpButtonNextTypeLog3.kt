/*
 * Marker 3 log text; it reads usePopPopBox on each invoke, not once.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashUpButtonNextTypeLog3 : Function0<String> {
    override fun invoke(): String = "setCashUpButton 3 : ${AppConstants.Setting.PopPopBox.usePopPopBox}"
}
