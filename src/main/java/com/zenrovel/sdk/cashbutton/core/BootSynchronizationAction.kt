/*
 * Function object that, when invoked, only writes an info trace and starts no synchronization
 * itself.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal object BootSynchronizationAction : () -> Unit {
    override fun invoke() {
        LogTracer.i { "AppDataStore -> bootSynchronization -> AppSettings.synchronization{}" }
    }
}
