/*
 * Supplies the fixed log text for marker 4 of setCashUpButton.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashUpButtonNextTypeLog4 : Function0<String> {
    override fun invoke(): String = "setCashUpButton 4"
}
