/*
 * Base fragment that records when it has been destroyed. It offers isAvailable as a guard for work
 * that may finish after the fragment has left its activity. The flag is set in onDestroy and never
 * reset, and the lifecycle callbacks only log it.
 */
package com.zenrovel.sdk.cashbutton.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

abstract class AppBaseFragment : Fragment() {

    /**
     * Set once in onDestroy and never cleared.
     */
    private var isDestroyed = false
    protected val glider: RequestManager = Glide.with(CashButtonConfig.appContext)
    val lifecycleActivity: FragmentActivity? get() = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTracer.i { "${this.javaClass.simpleName} -> LifeCycle -> onCreate(isDestroyed:${this.isDestroyed})" }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.isDestroyed = true
        LogTracer.i { "${this.javaClass.simpleName} -> LifeCycle -> onDestroy(isDestroyed:${this.isDestroyed})" }
    }

    fun isAvailable(): Boolean {
        if (this.isDestroyed) {
            return false
        }
        // Requires both an attached activity and isAdded; any exception is logged and treated as
        // unavailable.
        return try {
            this.lifecycleActivity != null && this.isAdded
        } catch (e: Exception) {
            LogTracer.e { "${this.javaClass.simpleName} -> isAvailable -> Exception:{ ${e.message} }" }
            false
        }
    }
}
