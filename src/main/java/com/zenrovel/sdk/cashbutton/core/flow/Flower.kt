/*
 * Flower turns SDK events into app-wide Android broadcasts. Each public trigger passes an action
 * name and a numeric code to requestBroadcast, which wraps them in a Message and posts it 150 ms
 * later to a main-looper Handler. Any message with the same code that is still pending is dropped
 * first. The handler turns the Message back into an Intent, adds a BroadcastDataParcel and, for
 * the external code, a BroadcastExternalDataParcel, then sends it through
 * CashButtonConfig.appContext. Action names are rebuilt on every read from a prefix that depends
 * on whether CashButtonConfig is initialized, so a filter from makeFlowerFilter only matches
 * broadcasts sent in the same initialization state.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.AppBroadcastDataType
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BroadcastDataParcel
import com.zenrovel.sdk.cashbutton.core.external.parcel.BroadcastExternalDataParcel
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

// 액션 코드는 서로 중복되지 않아야 한다.
object Flower {
    /**
     * Each code becomes Message.what, and requestBroadcast cancels pending messages by that value
     * alone. Two actions sharing a code would cancel each other's pending broadcast. The code is
     * also passed to AppBroadcastDataType.from when the extra parcel is built.
     */
    internal const val ACTION_CODE_CASH_UPDATE = 100201
    internal const val ACTION_CODE_COIN_UPDATE = 100202
    internal const val ACTION_CODE_TICKET_QUANTITY = 100203
    internal const val ACTION_CODE_TICKET_CONDITION = 100204
    internal const val ACTION_CODE_RV_TICKET_CONDITION = 100205

    internal const val ACTION_CODE_CASH_BOX_AVAILABLE = 100206
    internal const val ACTION_CODE_POP_POP_BOX_AVAILABLE = 100207
    internal const val ACTION_CODE_ATTENDANCE_BOX_AVAILABLE = 100208
    internal const val ACTION_CODE_CASH_POP_TOTAL_REWARD = 100209
    internal const val ACTION_CODE_CASH_POP_LANDING = 100210

    internal const val ACTION_CODE_SIGN_UP = 100301
    internal const val ACTION_CODE_PROFILE_UPDATE = 100302
    internal const val ACTION_CODE_WITHDRAW = 100303
    internal const val ACTION_CODE_UNAUTHORIZED = 100304
    internal const val ACTION_CODE_NEED_PHONE_VERIFICATION = 100305

    internal const val ACTION_CODE_CONFIG_UPDATE = 100101
    internal const val ACTION_CODE_OFFERWALL_LIST_UPDATE = 100401
    internal const val ACTION_CODE_MENU_ON_MARK = 100402

    internal const val ACTION_CODE_NOTIFY_TIPS = 100501
    internal const val ACTION_CODE_CASH_BOX_SHOW_TIPS = 100502
    internal const val ACTION_CODE_POP_POP_BOX_SHOW_TIPS = 100503
    internal const val ACTION_CODE_ATTENDANCE_BOX_SHOW_TIPS = 100504

    internal const val ACTION_CODE_CASH_BUTTON_DISMISS = 100901
    internal const val ACTION_CODE_LANDING = 100902

    internal const val ACTION_CODE_ATTENDANCE_GUIDE_DISMISS = 101001

    internal const val ACTION_CODE_INSPECTION = 900101
    internal const val ACTION_CODE_FORBIDDEN = 900102

    /**
     * Only this code makes handleMessage attach the extra BroadcastExternalDataParcel.
     */
    internal const val ACTION_CODE_EXTERNAL_BROAD_CAST = 999999
    internal const val ACTION_CODE_CHANGE_HARU_NOTIFICATION_SETTING = 999998

    /**
     * The handler is bound to the main looper, so handleMessage runs on the main thread whichever
     * thread called a trigger.
     */
    private val onActionHandler = ActionHandler()

    /**
     * These are getters, not stored strings, so each read uses the current prefix. Before
     * initialization this yields "action:inspection". After initialization it yields the Android
     * ID, the app ID and "inspection", joined by colons.
     */
    val ACTION_NAME_INSPECTION: String get() = "$actionPrefix:inspection"
    val ACTION_NAME_FORBIDDEN: String get() = "$actionPrefix:forbidden"

    val ACTION_NAME_CONFIG_UPDATE: String get() = "$actionPrefix:config-update"

    val ACTION_NAME_CASH_UPDATE: String get() = "$actionPrefix:cash-update"
    val ACTION_NAME_COIN_UPDATE: String get() = "$actionPrefix:coin-update"

    val ACTION_NAME_TICKET_QUANTITY: String get() = "$actionPrefix:ticket-quantity-update"
    val ACTION_NAME_TICKET_CONDITION: String get() = "$actionPrefix:ticket-condition-update"
    val ACTION_NAME_RV_TICKET_CONDITION: String get() = "$actionPrefix:rv-ticket-condition-update"

    val ACTION_NAME_CASH_BOX_AVAILABLE: String get() = "$actionPrefix:cash-box:available-update"
    val ACTION_NAME_POP_POP_BOX_AVAILABLE: String get() = "$actionPrefix:pop-pop-box:available-update"
    val ACTION_NAME_ATTENDANCE_BOX_AVAILABLE: String get() = "$actionPrefix:attendance-box:available-update"
    val ACTION_NAME_CASH_POP_TOTAL_REWARD: String get() = "$actionPrefix:cash-pop:reward-update"
    val ACTION_NAME_CASH_POP_LANDING: String get() = "$actionPrefix:cash-pop:landing"

    val ACTION_NAME_SIGN_UP: String get() = "$actionPrefix:account-sign-up"
    val ACTION_NAME_PROFILE_UPDATE: String get() = "$actionPrefix:profile-update"
    val ACTION_NAME_WITHDRAW: String get() = "$actionPrefix:account-withdraw"
    val ACTION_NAME_UNAUTHORIZED: String get() = "$actionPrefix:account-unauthorized"
    val ACTION_NAME_NEED_PHONE_VERIFICATION: String get() = "$actionPrefix:need-phone-verification"

    val ACTION_NAME_OFFERWALL_LIST_UPDATE: String get() = "$actionPrefix:offerwall-list-update"
    val ACTION_NAME_MENU_ON_MARK: String get() = "$actionPrefix:menu-on-mark"

    val ACTION_NAME_NOTIFY_TIPS: String get() = "$actionPrefix:notify-tips"
    val ACTION_NAME_CASH_BOX_SHOW_TIPS: String get() = "$actionPrefix:cash-box:show-tips"
    val ACTION_NAME_POP_POP_BOX_SHOW_TIPS: String get() = "$actionPrefix:pop-pop-box:show-tips"
    val ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS: String get() = "$actionPrefix:attendance-box:show-tips"

    val ACTION_NAME_CASH_BUTTON_DISMISS: String get() = "$actionPrefix:cash-button-dismiss"
    val ACTION_NAME_LANDING: String get() = "$actionPrefix:landing"

    val ACTION_NAME_ATTENDANCE_GUIDE_DISMISS: String get() = "$actionPrefix:attendance-guide-dismiss"

    /**
     * It is private, so it can only be sent through sendExternalBroadCast, but makeFlowerFilter
     * still registers it so receivers get it.
     */
    private val ACTION_NAME_EXTERNAL_BROAD_CAST: String get() = "$actionPrefix:external:broad-cast"

    val ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING: String get() = "$actionPrefix:external:broad-cast-notification-change"

    /**
     * The prefix changes from "action" to the device and app values once
     * CashButtonConfig.isInitialized turns true. Names read before and after that point differ.
     */
    private val actionPrefix: String
        get() {
            return if (CashButtonConfig.isInitialized) {
                "${AppConstants.Device.getAndroidID()}:${CashButtonConfig.appID}"
            } else {
                "action"
            }
        }

    /**
     * Adds every ACTION_NAME_* value in this object, 29 in all. The names are read when this runs,
     * so the filter keeps the prefix in effect at that moment. Build it after CashButtonConfig is
     * initialized, or later broadcasts will not match.
     */
    fun makeFlowerFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction(ACTION_NAME_CONFIG_UPDATE)
            addAction(ACTION_NAME_CASH_UPDATE)
            addAction(ACTION_NAME_TICKET_QUANTITY)
            addAction(ACTION_NAME_TICKET_CONDITION)
            addAction(ACTION_NAME_RV_TICKET_CONDITION)
            addAction(ACTION_NAME_PROFILE_UPDATE)
            addAction(ACTION_NAME_OFFERWALL_LIST_UPDATE)
            addAction(ACTION_NAME_MENU_ON_MARK)
            addAction(ACTION_NAME_COIN_UPDATE)
            addAction(ACTION_NAME_CASH_BUTTON_DISMISS)
            addAction(ACTION_NAME_WITHDRAW)
            addAction(ACTION_NAME_SIGN_UP)
            addAction(ACTION_NAME_UNAUTHORIZED)
            addAction(ACTION_NAME_LANDING)
            addAction(ACTION_NAME_INSPECTION)
            addAction(ACTION_NAME_NOTIFY_TIPS)
            addAction(ACTION_NAME_NEED_PHONE_VERIFICATION)
            addAction(ACTION_NAME_FORBIDDEN)
            addAction(ACTION_NAME_CASH_BOX_AVAILABLE)
            addAction(ACTION_NAME_CASH_BOX_SHOW_TIPS)
            addAction(ACTION_NAME_POP_POP_BOX_AVAILABLE)
            addAction(ACTION_NAME_POP_POP_BOX_SHOW_TIPS)
            addAction(ACTION_NAME_CASH_POP_TOTAL_REWARD)
            addAction(ACTION_NAME_CASH_POP_LANDING)
            addAction(ACTION_NAME_ATTENDANCE_BOX_AVAILABLE)
            addAction(ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS)
            addAction(ACTION_NAME_ATTENDANCE_GUIDE_DISMISS)
            addAction(ACTION_NAME_EXTERNAL_BROAD_CAST)
            addAction(ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING)
        }
    }

    /**
     * Each trigger like this one only forwards its fixed name and code. It carries no values, so
     * the receiver gets empty strings in the Triple and, for most codes, a null data parcel.
     */
    fun configActiveUpdate() {
        requestBroadcast(ACTION_NAME_CONFIG_UPDATE, ACTION_CODE_CONFIG_UPDATE)
    }

    fun cashUpdate() {
        requestBroadcast(ACTION_NAME_CASH_UPDATE, ACTION_CODE_CASH_UPDATE)
    }

    fun coinUpdate() {
        requestBroadcast(ACTION_NAME_COIN_UPDATE, ACTION_CODE_COIN_UPDATE)
    }

    fun ticketQuantityUpdate() {
        requestBroadcast(ACTION_NAME_TICKET_QUANTITY, ACTION_CODE_TICKET_QUANTITY)
    }

    fun ticketConditionUpdate() {
        requestBroadcast(ACTION_NAME_TICKET_CONDITION, ACTION_CODE_TICKET_CONDITION)
    }

    fun rvTicketConditionUpdate() {
        requestBroadcast(ACTION_NAME_RV_TICKET_CONDITION, ACTION_CODE_RV_TICKET_CONDITION)
    }

    fun cashBoxAvailableUpdate() {
        requestBroadcast(ACTION_NAME_CASH_BOX_AVAILABLE, ACTION_CODE_CASH_BOX_AVAILABLE)
    }

    fun poppopBoxAvailableUpdate() {
        requestBroadcast(ACTION_NAME_POP_POP_BOX_AVAILABLE, ACTION_CODE_POP_POP_BOX_AVAILABLE)
    }

    fun attendanceBoxAvailableUpdate() {
        requestBroadcast(ACTION_NAME_ATTENDANCE_BOX_AVAILABLE, ACTION_CODE_ATTENDANCE_BOX_AVAILABLE)
    }

    fun cashPopTotalReward() {
        requestBroadcast(ACTION_NAME_CASH_POP_TOTAL_REWARD, ACTION_CODE_CASH_POP_TOTAL_REWARD)
    }

    fun landingCashPop() {
        requestBroadcast(ACTION_NAME_CASH_POP_LANDING, ACTION_CODE_CASH_POP_LANDING)
    }

    fun profileUpdate() {
        requestBroadcast(ACTION_NAME_PROFILE_UPDATE, ACTION_CODE_PROFILE_UPDATE)
    }

    fun offerwallListUpdate() {
        requestBroadcast(ACTION_NAME_OFFERWALL_LIST_UPDATE, ACTION_CODE_OFFERWALL_LIST_UPDATE)
    }

    fun menuOnMarkUpdate() {
        requestBroadcast(ACTION_NAME_MENU_ON_MARK, ACTION_CODE_MENU_ON_MARK)
    }

    fun cashButtonDismiss() {
        requestBroadcast(ACTION_NAME_CASH_BUTTON_DISMISS, ACTION_CODE_CASH_BUTTON_DISMISS)
    }

    fun withdrawA() {
        requestBroadcast(ACTION_NAME_WITHDRAW, ACTION_CODE_WITHDRAW)
    }

    fun signUp() {
        requestBroadcast(ACTION_NAME_SIGN_UP, ACTION_CODE_SIGN_UP)
    }

    fun unauthorized() {
        requestBroadcast(ACTION_NAME_UNAUTHORIZED, ACTION_CODE_UNAUTHORIZED)
    }

    /**
     * The landing type travels as its string value and is turned back into an AppLandingType by
     * makeBroadcastDataParcel. A null detail is sent as "".
     */
    fun landing(appLandingType: AppLandingType, actionLandingDetail: String? = null) {
        requestBroadcast(
            ACTION_NAME_LANDING,
            ACTION_CODE_LANDING,
            actionValue = appLandingType.value,
            actionSecondValue = actionLandingDetail
        )
    }

    fun inspection() {
        requestBroadcast(ACTION_NAME_INSPECTION, ACTION_CODE_INSPECTION)
    }

    fun notifyTips() {
        requestBroadcast(ACTION_NAME_NOTIFY_TIPS, ACTION_CODE_NOTIFY_TIPS)
    }

    fun needPhoneVerification() {
        requestBroadcast(ACTION_NAME_NEED_PHONE_VERIFICATION, ACTION_CODE_NEED_PHONE_VERIFICATION)
    }

    fun forbidden() {
        requestBroadcast(ACTION_NAME_FORBIDDEN, ACTION_CODE_FORBIDDEN)
    }

    fun showCashBoxTips() {
        requestBroadcast(ACTION_NAME_CASH_BOX_SHOW_TIPS, ACTION_CODE_CASH_BOX_SHOW_TIPS)
    }

    fun showPopPopBoxTips() {
        requestBroadcast(ACTION_NAME_POP_POP_BOX_SHOW_TIPS, ACTION_CODE_POP_POP_BOX_SHOW_TIPS)
    }

    fun showAttendanceBoxTips() {
        requestBroadcast(
            ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS,
            ACTION_CODE_ATTENDANCE_BOX_SHOW_TIPS
        )
    }

    /**
     * Uses the default empty page code, so the external parcel carries "".
     */
    fun updatedReceivableBalance() {
        this.sendExternalBroadCast()
    }

    fun clickCashButton() {
        // Same external channel, with a fixed page code that receivers can tell apart from other
        // page codes.
        this.sendExternalBroadCast(pageCode = "page_external_refresh_cash_button_click")
    }

    fun landingExternalPage(pageCode: String) {
        this.sendExternalBroadCast(pageCode = pageCode)
    }

    /**
     * Despite the "external" segment in its name, this uses its own code, 999998, so handleMessage
     * does not add the external parcel.
     */
    fun requestNotificationChange() {
        requestBroadcast(
            ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING,
            ACTION_CODE_CHANGE_HARU_NOTIFICATION_SETTING,
        )
    }

    // 외부채널
    private fun sendExternalBroadCast(pageCode: String = "") {
        // The page code rides in actionValue and later goes into both BroadcastDataParcel creation
        // and BroadcastExternalDataParcel.
        requestBroadcast(
            ACTION_NAME_EXTERNAL_BROAD_CAST,
            ACTION_CODE_EXTERNAL_BROAD_CAST,
            actionValue = pageCode
        )
    }

    /**
     * Debounces by code. For example, cashUpdate called at 0 ms and again at 100 ms removes the
     * first message, and one broadcast goes out at about 250 ms. Because removal keys only on the
     * code, two landing calls with different types within 150 ms send only the later type.
     */
    private fun requestBroadcast(
        actionName: String,
        actionCode: Int,
        actionValue: String? = null,
        actionSecondValue: String? = null
    ) {
        LogTracer.i { "Flower -> requestBroadcast { actionCode:$actionCode, actionName:$actionName, actionValue:$actionValue }" }
        Message().apply {
            what = actionCode
            // Nulls become "" here, so the handler always reads three non-null strings.
            obj = Triple(actionName, actionValue ?: "", actionSecondValue ?: "")
        }.also {
            // 같은 코드로 대기 중인 메시지는 취소하고 150ms 뒤에 한 번만 전송한다.
            onActionHandler.removeMessages(actionCode)
            onActionHandler.sendMessageDelayed(it, 150)
        }
    }


    /**
     * Runs on the main thread. It converts each posted Message into exactly one sendBroadcast
     * call.
     */
    private class ActionHandler : Handler(
        Looper.getMainLooper()
    ) {
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            val actionCode = msg.what
            // Only a Triple payload is handled. Any other obj, including null, is ignored without
            // a broadcast or a log.
            when (val msgAction = msg.obj) {
                is Triple<*, *, *> -> {
                    // The Triple holds Strings, so toString returns them unchanged.
                    val actionTripleName = msgAction.first.toString()
                    val actionTripleValue: String = msgAction.second.toString()
                    val actionTripleSecondValue: String = msgAction.third.toString()
                    // The intent has only an action and no component, so delivery depends on
                    // receivers whose filter contains this exact name.
                    CashButtonConfig.appContext.sendBroadcast(Intent().apply {
                        action = actionTripleName
                        // The extra is null for every code that makeBroadcastDataParcel does not
                        // map to LANDING or INSPECTION.
                        putExtra("parcel:broadcast", makeBroadcastDataParcel(actionCode, actionTripleValue, actionTripleSecondValue))
                        if (actionCode == ACTION_CODE_EXTERNAL_BROAD_CAST) {
                            putExtra("parcel:external:broadcast", BroadcastExternalDataParcel(pageCode = actionTripleValue))
                        }
                    })
                    LogTracer.i { "Flower -> ActionHandler -> handleMessage { actionCode:${msg.what}, actionTripleName:${actionTripleName}, actionTripleValue:${actionTripleValue} }" }
                }
            }
        }

        /**
         * The result depends on AppBroadcastDataType.from(actionCode). A LANDING type gets a
         * parcel with the decoded landing type and the detail string. An INSPECTION type gets a
         * parcel with AppLandingType.NONE. Any other type returns null.
         */
        private fun makeBroadcastDataParcel(actionCode: Int, actionValue: String, actionSceondValue: String): BroadcastDataParcel? {
            val appBroadcastDataType = AppBroadcastDataType.from(actionCode)
            return when (appBroadcastDataType) {
                AppBroadcastDataType.LANDING -> {
                    return BroadcastDataParcel(
                        appBroadcastDataType,
                        AppLandingType.from(actionValue),
                        actionSceondValue
                    )
                }

                AppBroadcastDataType.INSPECTION -> {
                    // An inspection carries no landing target, so NONE is used and no detail is
                    // passed.
                    return BroadcastDataParcel(appBroadcastDataType, AppLandingType.NONE)
                }

                else -> null
            }
        }
    }


    /**
     * Groups enums whose value fields carry fixed string identifiers. For example,
     * Type.POLLING_CASH_ON_UPDATE_BALANCE has the value "Cash.onUpdateBalance".
     */
    object Event {

        enum class MarketType(val value: String) {
            NEW("new")
        }

        enum class MarketName(val value: String) {
            OFFERWALL_REWARD_LIST("OfferwallRewardList"),
            NEWS_PICK_LIST("NewsPickRewardList"),
        }

        enum class Type(val value: String) {
            POLLING_MARKER_ON_MARK("Marker.onMark"),
            POLLING_OFFERWALL_ON_LIST_UPDATE("Offerwall.onListUpdate"),
            POLLING_CASH_ON_UPDATE_BALANCE("Cash.onUpdateBalance"),
            POLLING_NOTIFYCATION_ON_NOTIFY("Notification.onNotify")
        }
    }


}
