/*
 * Supplies the fixed log text for marker 5 of setCashUpButton.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashUpButtonNextTypeLog5 : Function0<String> {
    override fun invoke(): String = "setCashUpButton 5"
}
