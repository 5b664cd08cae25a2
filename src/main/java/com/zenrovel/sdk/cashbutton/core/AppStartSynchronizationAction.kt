/*
 * Wraps a completion callback so that it runs only after AppDataStore.AppPopups synchronization
 * reports back.
 */
package com.zenrovel.sdk.cashbutton.core

internal class AppStartSynchronizationAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // AppStart sync
        AppDataStore.AppPopups.synchronization {
            callback.invoke()
        }
    }
}
