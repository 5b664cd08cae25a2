/*
 * Supplies the fixed log text for marker 6 of setCashUpButton.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashUpButtonNextTypeLog6 : Function0<String> {
    override fun invoke(): String = "setCashUpButton 6"
}
