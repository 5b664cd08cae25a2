/*
 * Gives main-screen fragments a shared base that binds the hosting MainActivity and a
 * LoadingDialog in onCreate, routes named Flower actions to overridable hooks, logs each resume
 * and dismisses the dialog on stop and destroy. Subclasses override only the hooks they need, and
 * neither property may be read before onCreate runs.
 */
package com.zenrovel.sdk.cashbutton.ui.main

import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

abstract class MainBaseFragment : AppBaseFragment() {
    /**
     * The cast in onCreate throws if the host is any other activity type.
     */
    lateinit var parentActivity: MainActivity
        protected set
    lateinit var loadingDialog: LoadingDialog
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = this.lifecycleActivity as MainActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    /**
     * Sign-up and profile update share one hook, and names that match no branch are ignored.
     */
    fun onReceiveEvent(actionName: String) {
        if ((actionName == Flower.ACTION_NAME_SIGN_UP) || (actionName == Flower.ACTION_NAME_PROFILE_UPDATE)) {
            this.receiveProfileUpdate()
        } else if (actionName == Flower.ACTION_NAME_CASH_UPDATE) {
            this.receiveBalanceUpdate()
        } else if (actionName == Flower.ACTION_NAME_MENU_ON_MARK) {
            this.receiveOnMark()
        } else if (actionName == Flower.ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING) {
            this.receiveHaruNotificationSetting()
        }
    }

    open fun receiveProfileUpdate() {}

    open fun receiveBalanceUpdate() {}

    open fun receiveOnMark() {}

    open fun receiveHaruNotificationSetting() {}

    override fun onResume() {
        super.onResume()
        LogTracer.i { "${this.javaClass.simpleName} -> onResume()" }
        // Passing the runtime class means each subclass screen is reported under its own name.
        EventLogger.sendEvent(this.javaClass)
    }

    override fun onStop() {
        super.onStop()
        // The dialog may already be dismissed or its window gone, so failures are logged instead
        // of crashing teardown.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "${this.javaClass.simpleName} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${this.javaClass.simpleName} -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "${this.javaClass.simpleName} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${this.javaClass.simpleName} -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
