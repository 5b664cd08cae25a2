/*
 * Starts and stops the IgawSSP ad SDK behind state checks. initialize starts it only when the SDK
 * reports it is not initialized, so repeated calls are harmless. unInitialize destroys it only
 * when it is initialized, and it logs and swallows any exception from destroy.
 */
package com.zenrovel.sdk.cashbutton.core.advertise

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.IgawSSP

object ADNetworkInitializer {

    fun initialize(context: Context) {
        LogTracer.i { "ADNetworkInitializer -> initialize -> init -> { initialize: ${IgawSSP.isInitialized(context)} }" }
        if (IgawSSP.isInitialized(context).not()) {
            // The SDK is given the application context, not the caller's context, so a passed-in
            // Activity is not what the SDK receives.
            IgawSSP.init(context.applicationContext)
        }
    }

    fun unInitialize(context: Context) {
        LogTracer.i { "ADNetworkInitializer -> unInitialize -> { initialize: ${IgawSSP.isInitialized(context)} }" }
        if (IgawSSP.isInitialized(context)) {
            try {
                IgawSSP.destroy()
            } catch (error: Exception) {
                LogTracer.e { "ADNetworkInitializer -> unInitialize -> exception { ${error.message} }" }
            }
        }
    }
}
