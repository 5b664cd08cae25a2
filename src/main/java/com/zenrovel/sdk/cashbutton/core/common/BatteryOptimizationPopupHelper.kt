/*
 * Decides whether the battery-optimization popup should be shown, and records when it may next
 * appear. The check runs through gates in order: inspection mode and the "iron_1" user group hide
 * it, then the stored show-date check must pass, and only then is a notification setting combined
 * with whether the app is already exempt from battery optimization. After a popup is shown,
 * setBatteryOptimizationPopupShowDate stores a time 14 days ahead in
 * showBatteryIgnorePupupDateTime, the same preference that is logged when the date check fails.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.isIgnoringBatteyOptimizations
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime

object BatteryOptimizationPopupHelper {
    const val NAME = "BatteryOptimizationPopupHelper"
    /**
     * Returns true only when no earlier gate returns false and the app is not yet ignoring battery
     * optimizations. Each early exit logs before returning false.
     */
    fun hasBatteryOptimizationPopup(context: Context): Boolean {
        // 검수 중인 경우엔 배터리최적화 팝업은 안보이게 합니다.
        if (CashButtonConfig.inspecting) {
            LogTracer.i { "$NAME -> !hasPopup -> CashButtonConfig.inspecting : ${CashButtonConfig.inspecting}" }
            return false
        }
        // iron_1 인 경우바텨리최적화 팝업은 안보이게 합니다.
        if (PrefRepository.Account.userGroupName == "iron_1") {
            LogTracer.i { "$NAME -> !hasPopup -> CashButtonConfig.inspecting : ${CashButtonConfig.inspecting}" }
            return false
        }
        if (!PrefRepository.NotificationBar.isExpireBatteryOptimizationShowDateTime) {
            LogTracer.i { "$NAME -> !hasPopup -> ${PrefRepository.NotificationBar.showBatteryIgnorePupupDateTime}" }
            return false
        }
        // Weather-app builds use useHaruNotification in place of the account's
        // allowNotificationBar. For example, useHaruNotification true on an app that is not yet
        // exempt gives true.
        if (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
            LogTracer.i { "$NAME -> !hasPopup -> AppConstants.Setting.AppInfo.isHaruWeatherApp ${AppConstants.Setting.NotificationBar.useHaruNotification}" }
            return AppConstants.Setting.NotificationBar.useHaruNotification && !context.isIgnoringBatteyOptimizations
        }
        return PrefRepository.Account.allowNotificationBar && !context.isIgnoringBatteyOptimizations
    }
    fun setBatteryOptimizationPopupShowDate() {
        // Stores epoch millis for now plus 14 days, so a call on day 1 yields a time on day 15.
        PrefRepository.NotificationBar.showBatteryIgnorePupupDateTime = DateTime().plusDays(14).millis
    }
}
