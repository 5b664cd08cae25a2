/*
 * Holds the cash button SDK's process-wide settings and runtime state, and starts the SDK when the
 * host app calls `initializer(application)`. Initialization stores the application context, reads
 * the host package info and manifest meta-data, registers activity lifecycle callbacks, and runs
 * login and start-up sync. After that, the foreground activity count starts and stops the event
 * dispatcher. The count only does this while `cashButtonStatus` is true, and that depends on a
 * snooze expiry kept in preferences. Members that read `appContext` or the lateinit meta values
 * need `initializer` to have run first.
 */
package com.zenrovel.sdk.cashbutton

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.ChannelTalkHelper
import com.zenrovel.sdk.cashbutton.core.entity.PartnerAppInfo
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.extension.metaValue
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppPackageName
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppVersionCode
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppVersionName
import com.zenrovel.sdk.cashbutton.core.extension.verifyMetaValue
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyModel
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.facebook.ads.AdSettings
import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic
import org.joda.time.DateTime

object CashButtonConfig {
    /**
     * Set once in `initializer` from the host package name and version; reading it earlier throws
     * because it is lateinit.
     */
    internal lateinit var partnerAppInfo: PartnerAppInfo
        private set

    /**
     * Stays null unless the manifest carries "zenrovel_api" meta-data.
     */
    internal var appApiName: String? = null
        private set

    /**
     * True only when "zenrovel_mode_developer" equals "true" (any case). It switches the snooze
     * unit from weeks to minutes and adds a toast.
     */
    internal var appDeveloper: Boolean = false
        private set

    private var inspectingFlag: Boolean = false

    /**
     * Optional listener; `LifecycleCallbacks` forwards every activity event to it before logging,
     * and forwards nothing while it is null.
     */
    internal var activityEventCallbacks: ActivityLifeEventCallbacks? = null

    internal val inspecting: Boolean
        get() = inspectingFlag

    /**
     * `Flower.inspection()` runs only on a real change, so repeated updates with the same value do
     * not trigger it again.
     */
    private fun setInspecting(value: Boolean) {
        if (this.inspectingFlag != value) {
            this.inspectingFlag = value
            Flower.inspection()
        }
    }

    internal var inspectionSetting: InspectionSetting? = null
        private set

    /**
     * The flag is set before the setting is stored, so a `Flower.inspection()` triggered here
     * still sees the previous `inspectionSetting`.
     */
    internal fun updateInspectingStatus(inspecting: Boolean, inspectionSetting: InspectionSetting?) {
        this.setInspecting(inspecting)
        this.inspectionSetting = inspectionSetting
    }

    internal var appLogging = true

    /**
     * Checks whether lateinit `appContext` has been assigned; any exception from the check counts
     * as not initialized.
     */
    internal val isInitialized: Boolean
        get() = try {
            ::appContext.isInitialized
        } catch (_: Exception) {
            false
        }

    /**
     * `snoozeExpireDate` is epoch millis and 0 means no snooze. Example: after a 14-day snooze
     * this stays false until those 14 days have passed.
     */
    internal val cashButtonStatus: Boolean
        get() {
            LogTracer.i { "CashButtonConfig -> cashButtonStatus { isInitialized: ${this.isInitialized}, snoozeExpire: ${PrefRepository.Config.snoozeExpireDate} }" }
            // Active only when the context is set and no snooze runs (none stored, or expired).
            if (this.isInitialized && PrefRepository.Config.snoozeExpireDate <= DateTime().millis) {
                return true
            }
            return false
        }

    /**
     * Fixed at END; the position passed to the deprecated initializer is never used.
     */
    internal val cashButtonPosition: CashButtonPosition = CashButtonPosition.END

    /// start/stop event dispatcher by foreground activity count ////////////////////////////////////////////////////////////////////////

    internal var foregroundCount: Int = 0
        set(value) {
            // Every change to a positive value calls `start` (for example 1→2 too), and a change
            // to 0 or below calls `stop`. While snoozed or before init, the dispatcher is left
            // untouched.
            if (this.cashButtonStatus) {
                if (value > 0) {
                    FlowEventDispatcher.start()
                } else {
                    FlowEventDispatcher.stop()
                }
            }
            // Stored even when inactive, so the count stays correct if the button becomes active
            // later.
            field = value
        }

    @JvmStatic
    fun getCashButtonState(): Boolean = this.cashButtonStatus

    @JvmStatic
    fun getAllowNotificationBar(): Boolean = PrefRepository.Account.allowNotificationBar

    /**
     * Only delegates to `CashNotifyService` with the activity; the stored preference is not
     * written here.
     */
    @JvmStatic
    fun setAllowNotificationBar(activity: Activity, value: Boolean) {
        CashNotifyService.requestNotifyService(activity, value)
    }

    /**
     * Does nothing before `initializer`. In developer mode the period is in minutes and a toast is
     * shown; otherwise it is in weeks, e.g. period 2 → now + 14 days. The expiry is stored as
     * millis, then `Flower.configActiveUpdate()` is notified.
     */
    @JvmStatic
    fun setCashButtonSnoozeOn(period: Int) {
        if (this.isInitialized) {
            PrefRepository.Config.snoozeExpireDate = when (this.appDeveloper) {
                true -> {
                    Toast.makeText(this.appContext, "캐시버튼이 ${period}분간 노출되지 않습니다.", Toast.LENGTH_SHORT).show()
                    DateTime().plusMinutes(period)
                }

                false -> {
                    DateTime().plusDays(7 * period)
                }
            }.millis
            Flower.configActiveUpdate()
        }
    }

    /**
     * Writing 0 makes the expiry check in `cashButtonStatus` pass at once. It neither restarts the
     * dispatcher nor calls `requestStartUp`, which is why the toast asks for an app restart.
     */
    @JvmStatic
    fun setCashButtonSnoozeOff() {
        PrefRepository.Config.snoozeExpireDate = 0
        Toast.makeText(this.appContext, "캐시버튼이 활성화 되었습니다.\n앱을 재시작 하시면 캐시버튼이 노출됩니다.", Toast.LENGTH_SHORT)
            .show()
    }

    @JvmStatic
    fun actionSuggestion(activity: Activity) {
        ChannelTalkHelper.open(activity)
    }


    /**
     * Colors are kept as strings in `AppDataStore.DashBoard` (white background and black text by
     * default) for the dashboard to read.
     */
    @JvmStatic
    fun setGuideMessage(
        guideMessage: String,
        backgroundColor: String = "#ffffff",
        textColor: String = "#000000"
    ) {
        AppDataStore.DashBoard.guideMessage = guideMessage
        AppDataStore.DashBoard.guideMessageBgColor = backgroundColor
        AppDataStore.DashBoard.guideMessageTextColor = textColor
    }

    /**
     * Assignments go through the property setters, so an ID of 0 or below falls back to the
     * default drawable.
     */
    @JvmStatic
    fun setNotificationBarResourceIcon(
        @DrawableRes appIconResourceID: Int = R.drawable.avtcb_vd_notify_app_name,
        @DrawableRes appGrayScaleIconResourceID: Int = R.drawable.cash_button_notify_small_icon
    ) {
        this.appIconResID = appIconResourceID
        this.appGrayScaleIconResID = appGrayScaleIconResourceID
    }

    /**
     * Holds the `Application` passed to `initializer`, so it refers to an object that lives as
     * long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context
        private set

    var appIconResID: Int = R.drawable.avtcb_vd_notify_app_name
        set(value) {
            field = when (value > 0) {
                true -> value
                false -> R.drawable.avtcb_vd_notify_app_name
            }
        }

    var appGrayScaleIconResID: Int = R.drawable.cash_button_notify_small_icon
        set(value) {
            field = when (value > 0) {
                true -> value
                false -> R.drawable.cash_button_notify_small_icon
            }
        }

    @Deprecated("CashButtonPosition is not supported", ReplaceWith("CashButtonConfig.initializer(application)"))
    @JvmStatic
    fun initializer(
        application: Application,
        position: CashButtonPosition = CashButtonPosition.END,
        notifyModel: CashNotifyModel? = null
    ) {
        // Icons from `notifyModel` are applied through the validating setters before the real
        // initializer runs; `position` is ignored.
        notifyModel?.let {
            this.appIconResID = it.appIconResourceId
            this.appGrayScaleIconResID = it.statusIconResourceId
        }
        this.initializer(application)
    }

    @JvmStatic
    fun initializer(application: Application) {
        // `appContext` is assigned first so `isInitialized` turns true. Meta values are resolved
        // before the helpers start, and `requestStartUp` runs last because it reads
        // `cashButtonStatus`. Each call registers another `LifecycleCallbacks` instance.
        this.appContext = application
        this.partnerAppInfo = this.makePartnerAppInfo(application)
        this.resolveMetaInfo(application)
        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())

        // Facebook Test Devices
        AdSettings.addTestDevice("105f8148-b1ed-43cf-8325-fe469e11e1e2")
        AdSettings.addTestDevice("e08338ed-f416-44d0-86a3-5dfd6a6945be")

        ChannelTalkHelper.init(application)
        ZenviTecBenefitHelper.init(application)
        this.resetNotificationForShakeItAlarm()
        this.requestStartUp()
    }

    /**
     * While the button is active: the session (the stored account or a guest login), then the
     * start-up sync of settings, balances and boxes, then the event polling of the visible screens.
     */
    private fun requestStartUp() {
        // While snoozed or uninitialized, no login, sync or dispatcher permission happens in this
        // launch.
        if (!this.cashButtonStatus) return
        FlowLogin(object : FlowLogin.IFlowCallback {
            override fun onSuccess() {
                isLoginVerify = true
                // The dispatcher is allowed only after the start-up sync finishes, not right after
                // login.
                AppDataStore.appStartSynchronization { FlowEventDispatcher.allowDispatcher() }
            }

            override fun onFailure(failureType: FlowLogin.FlowLoginFailureType) {
                isLoginVerify = false
            }
        }).requestFlow()
    }

    private fun resetNotificationForShakeItAlarm() {
        // Runs once per set flag: it turns the notification bar preference off, then clears the
        // flag.
        if (PrefRepository.Config.isCheckShakeItAlarm) {
            PrefRepository.Account.allowNotificationBar = false
            PrefRepository.Config.isCheckShakeItAlarm = false
        }
    }

    @JvmStatic
    fun initInviteInfo(inviteMessage: String) {
        PrefRepository.Invite.customMessage = inviteMessage
    }

    /**
     * Only the started and stopped callbacks change `foregroundCount`, and through its setter they
     * drive the dispatcher. Every callback forwards to `activityEventCallbacks`, then logs.
     */
    class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivitySaveInstanceState(
            appActivity: Activity,
            outState: Bundle,
        ) {
            activityEventCallbacks?.onActivitySaveInstanceState(appActivity, outState)
            LogTracer.i {
                "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivitySaveInstanceState"
            }
        }

        override fun onActivityCreated(appActivity: Activity, savedInstanceState: Bundle?) {
            activityEventCallbacks?.onActivityCreated(appActivity, savedInstanceState)
            LogTracer.i {
                "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityCreated"
            }
        }

        override fun onActivityStarted(appActivity: Activity) {
            // The increment goes through the `foregroundCount` setter, so the first started
            // activity can start the dispatcher.
            foregroundCount++
            activityEventCallbacks?.onActivityStarted(appActivity)
            LogTracer.i {
                "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityStarted"
            }
        }

        override fun onActivityStopped(appActivity: Activity) {
            // The decrement to 0 when the last activity stops is what stops the dispatcher.
            foregroundCount--
            activityEventCallbacks?.onActivityStopped(appActivity)
            LogTracer.i {
                "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityStopped"
            }
        }

        override fun onActivityResumed(appActivity: Activity) {
            activityEventCallbacks?.onActivityResumed(appActivity)
            LogTracer.i {
                "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityResumed"
            }
        }

        override fun onActivityPaused(appActivity: Activity) {
            activityEventCallbacks?.onActivityPaused(appActivity)
            LogTracer.i {
                "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityPaused"
            }
        }

        override fun onActivityDestroyed(appActivity: Activity) {
            activityEventCallbacks?.onActivityDestroyed(appActivity)
            LogTracer.i {
                "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityDestroyed"
            }
        }
    }

    const val NAME = "CashButton"

    const val versionName = "1.4.6"

    const val versionCode: Int = 42

    /**
     * Filled from "zenrovel_appid" meta-data in `resolveMetaInfo`; reading it before `initializer`
     * throws.
     */
    internal lateinit var appID: String
        private set

    internal lateinit var appSecret: String
        private set


    /**
     * Stays `GOOGLEPLAY` until "zenrovel_market" meta-data is mapped through `AppMarketType.from`.
     */
    internal var appMarketType: AppMarketType = AppMarketType.GOOGLEPLAY
        private set

    /**
     * Starts true before any login result; `requestStartUp` sets it from the login outcome.
     */
    internal var isLoginVerify: Boolean = true

    private fun makePartnerAppInfo(context: Context): PartnerAppInfo {
        return PartnerAppInfo(
            packageName = context.partnerAppPackageName(),
            versionName = context.partnerAppVersionName(),
            versionCode = context.partnerAppVersionCode(),
        )
    }

    private fun resolveMetaInfo(context: Context) {
        // The required keys go through `verifyMetaValue`, which hands the found value to the
        // setter lambda. The optional keys use `metaValue`, whose null result leaves defaults in
        // place or yields false.
        context.verifyMetaValue(
            key = "zenrovel_appid",
            value = { appID = it }
        )
        context.verifyMetaValue(
            key = "zenrovel_appsecret",
            value = { appSecret = it }
        )
        context.verifyMetaValue(
            key = "zenrovel_market",
            value = { appMarketType = AppMarketType.from(it) }
        )
        context.metaValue(key = "zenrovel_api")?.let { this.appApiName = it }
        this.appDeveloper = context.metaValue(key = "zenrovel_mode_developer")?.equals("true", true) ?: false
        // appLogging starts as true, but after initialization it is false unless "zenrovel_log" is
        // "true".
        this.appLogging = context.metaValue(key = "zenrovel_log")?.equals("true", true) ?: false
    }

}
