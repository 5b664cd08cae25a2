/*
 * Supplies the fixed log text for marker 1 of setCashUpButton.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashUpButtonNextTypeLog1 : Function0<String> {
    override fun invoke(): String = "setCashUpButton 1"
}
