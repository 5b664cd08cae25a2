/*
 * Ties the SDK widgets shown in one activity to that activity's lifecycle by listening to activity
 * events. The resume, pause and destroy handlers act only when the event's activity equals
 * ownerActivity, so events from other activities are ignored. Resume refreshes the popup, tab mark
 * and banner, while pause and destroy release widgets, and each of these three ends by calling its
 * caller-supplied hook.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.widget.adboard.MediationBannerView
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView
import com.zenrovel.sdk.cashbutton.core.widget.popup.PopupADView

internal class ActivityEventCallbacks(
    private val ownerActivity: Activity,
    private val popupAdsView: PopupADView?,
    private val mediationBannerView: MediationBannerView?,
    private val bottomTabMenuView: BottomTabMenuView?,
    private val flowReceiver: BroadcastReceiver?,
    private val onResumed: () -> Unit = {},
    private val onPaused: () -> Unit = {},
    private val onDestroyed: () -> Unit = {},
) : ActivityLifeEventCallbacks {
    // Create, start, stop and save-state events need no work here.
    override fun onActivityCreated(appActivity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(appActivity: Activity) = Unit
    override fun onActivityResumed(appActivity: Activity) {
        if (ownerActivity == appActivity) {
            popupAdsView?.onResume()
            bottomTabMenuView?.bindTabOnMark()
            mediationBannerView?.onResume()
            onResumed()
        }
    }
    override fun onActivityPaused(appActivity: Activity) {
        if (ownerActivity == appActivity) {
            popupAdsView?.onPause()
            // The banner is released on pause rather than paused, and is brought back through
            // onResume when the activity resumes.
            mediationBannerView?.release()
            onPaused()
        }
    }
    override fun onActivityStopped(appActivity: Activity) = Unit
    override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(appActivity: Activity) {
        if (ownerActivity == appActivity) {
            popupAdsView?.release()
            mediationBannerView?.release()
            flowReceiver?.let {
                try {
                    // Android throws if the receiver is not registered; catching it lets
                    // onDestroyed still run.
                    ownerActivity.unregisterReceiver(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            onDestroyed()
        }
    }
}
