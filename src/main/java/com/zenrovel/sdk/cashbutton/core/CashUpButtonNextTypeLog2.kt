/*
 * Supplies the fixed log text for marker 2 of setCashUpButton.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashUpButtonNextTypeLog2 : Function0<String> {
    override fun invoke(): String = "setCashUpButton 2"
}
