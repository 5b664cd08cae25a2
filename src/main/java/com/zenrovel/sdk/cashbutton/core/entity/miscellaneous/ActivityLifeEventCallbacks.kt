package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import android.app.Activity
import android.os.Bundle

/** What CashButtonConfig's lifecycle callbacks hand on to one SDK screen. */
internal interface ActivityLifeEventCallbacks {
    fun onActivityCreated(appActivity: Activity, savedInstanceState: Bundle?)
    fun onActivityStarted(appActivity: Activity)
    fun onActivityResumed(appActivity: Activity)
    fun onActivityPaused(appActivity: Activity)
    fun onActivityStopped(appActivity: Activity)
    fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle)
    fun onActivityDestroyed(appActivity: Activity)
}
