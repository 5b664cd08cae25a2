/*
 * Keeps the SDK's in-memory copy of account and feature state: cash balance, coin, ticket
 * conditions, ticket count, box availability, the popup notice queue and ad settings. Each nested
 * object seeds its fields from PrefRepository, and its private setters write new values back and
 * fire a Flower notification, in most cases only when the value actually changes.
 * appStartSynchronization and bootSynchronization chain the remote calls: app settings first, then
 * popups, then the ticket and box syncs inside the popups callback. The dispatcher-style methods
 * compare a date stamp (to the hour or to the day) with a stored one and only go to the network
 * when the two differ. A failed request or an empty response body resets values to a default, -1
 * or false, and that reset is persisted like any other value.
 */
package com.zenrovel.sdk.cashbutton.core

import android.content.Context

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADPlacementSetting
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAttendanceBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiPopPopBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.bumptech.glide.Glide

import java.util.LinkedList
import java.util.Queue

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Nested objects are Kotlin singletons that initialize on first access, so each field's preference
 * read happens the first time that object is touched, not when AppDataStore itself loads.
 */
@Suppress("ObjectPropertyName")
object AppDataStore {

    /**
     * 앱이 시작할 때, 싱크를 맞춘다.
     */
    fun appStartSynchronization(callback: () -> Unit) {
        // 앱이 시작할 때, 목록 정리를 합니다.
        AppSettings.synchronization {
            // 잔액, 코인캐시, 티켓갯수 등
            Cash.synchronization { balance, success ->
                LogTracer.i { Logx.Cash.SYNC.SUCCESS.format(balance, success) }
            }
            // Cash and Coin are started alongside AppPopups and none of them waits for another, so
            // their callbacks can arrive in any order relative to each other and to the popup
            // result.
            Coin.synchronization { amount ->
                LogTracer.i { Logx.Coin.SYNC.SUCCESS.format(amount) }
            }
            // The ticket and box syncs only start inside the popups callback, which runs after the
            // popup request whether it succeeded or failed.
            AppPopups.synchronization {
                TicketCondition.synchronization { currentQuantity ->
                    LogTracer.i { Logx.TicketCondition.SYNC.SUCCESS.format(currentQuantity) }
                }
                Ticket.synchronization {
                    LogTracer.i { Logx.Ticket.SYNC.SUCCESS.format(-1) }
                }
                RvTicketCondition.synchronization { currentQuantity ->
                    LogTracer.i { Logx.RvTicketCondition.SYNC.SUCCESS.format(currentQuantity) }
                }
                // Each box dispatcher goes to the network only when its stored day stamp differs
                // from today, but it refreshes its tip display on every call.
                AttendanceBox.synchronizationFromDispatcher()
                CashBox.synchronizationFromDispatcher()
                PopPopBox.synchronizationFromDispatcher()
                // The callback runs right after the box syncs are started, not when they finish,
                // so Cash, Coin, ticket and box results may still be in flight when the caller
                // continues.
                callback.invoke()
            }
        }
    }

    /**
     * 앱 부팅 될 때, 싱크 맞춤
     */
    fun bootSynchronization() {
        // The boot path is lighter than the app-start path: it has no cash balance or ticket
        // syncs, and Coin runs with its default no-op callback, skipping the request entirely when
        // the balance is already at the cap.
        AppSettings.synchronization {
            Coin.synchronization()
            AppPopups.synchronization {
                AttendanceBox.synchronizationFromDispatcher()
                CashBox.synchronizationFromDispatcher()
                PopPopBox.synchronizationFromDispatcher()
            }
        }
    }

    /**
     * 앱이 종료할 때, 싱크 맞춤
     */
    fun appCloseSynchronization() {
    }

    // dashBoard
    object DashBoard {
        /**
         * The three guide message fields are plain mutable strings that other code fills; the
         * dashboard treats an empty guideMessage as "no guide".
         */
        var guideMessage = ""
        var guideMessageBgColor = ""
        var guideMessageTextColor = ""
        /**
         * Computed on every read, so it follows the current guideMessage without any extra
         * bookkeeping.
         */
        val useGuideMessage: Boolean get() = guideMessage.isNotEmpty()
    }

    /**
     * 현재 버튼 타입
     */
    object CashUpButton {
        /**
         * Starts as POPPOP_BOX. getNextType overwrites it, so each result depends on the previous
         * call's result as well as on the settings and availability flags.
         */
        var type = CashUpBoxType.POPPOP_BOX
        fun getNextType(): CashUpBoxType {
            // Branch order decides the result. Example: both features enabled and both boxes
            // available, with type POPPOP_BOX, gives CASH_BOX. The next call fails branch one
            // (type is CASH_BOX) and takes branch two, giving POPPOP_BOX, so the icon alternates.
            // With PopPop enabled and CashBox unavailable, branch three keeps POPPOP_BOX. With
            // neither feature enabled, the result is NONE.
            this.type = when {
                AppConstants.Setting.CashBox.useCashBox && CashBox.isAvailable && type != CashUpBoxType.CASH_BOX -> CashUpBoxType.CASH_BOX.apply { LogTracer.i { CashUpButtonLogx.REFRESH_ICON_SET.BOX } }
                AppConstants.Setting.PopPopBox.usePopPopBox && PopPopBox.isAvailable && type != CashUpBoxType.POPPOP_BOX -> CashUpBoxType.POPPOP_BOX.apply { LogTracer.i { CashUpButtonLogx.REFRESH_ICON_SET.BUTTON } }
                AppConstants.Setting.PopPopBox.usePopPopBox && (!AppConstants.Setting.CashBox.useCashBox || !CashBox.isAvailable) -> CashUpBoxType.POPPOP_BOX.apply { LogTracer.i { CashUpButtonLogx.REFRESH_ICON_SET.ONLY_BUTTON } }
                AppConstants.Setting.CashBox.useCashBox && (!AppConstants.Setting.PopPopBox.usePopPopBox || !PopPopBox.isAvailable) -> CashUpBoxType.CASH_BOX.apply { LogTracer.i { CashUpButtonLogx.REFRESH_ICON_SET.ONLY_BOX } }
                AppConstants.Setting.PopPopBox.usePopPopBox && !CashBox.isAvailable && !PopPopBox.isAvailable -> CashUpBoxType.POPPOP_BOX.apply { LogTracer.i { CashUpButtonLogx.REFRESH_ICON_SET.NOT_PLAY } }
                else -> CashUpBoxType.NONE.apply { LogTracer.i { CashUpButtonLogx.REFRESH_ICON_SET.NONE } }
            }
            return this.type
        }
    }

    /**
     * Cash balance as last received from the server or set locally, seeded from
     * PrefRepository.Account.cash.
     */
    object Cash {
        private const val NAME = "AppDataStore#Cash"
        var balance: Int = PrefRepository.Account.cash
            /**
             * Preferences are written only when the value changes, but Flower.cashUpdate fires on
             * every assignment, including the same value and the -1 failure value.
             */
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.cash = value
                }
                Flower.cashUpdate()
            }
        /**
         * Replaces the cached balance outright without a server call; it persists and notifies
         * through the setter.
         */
        fun updateValue(value: Int) {
            this.balance = value
        }
        /**
         * Adds locally with no bound; a negative value lowers the balance, and the sum goes
         * through the same persisting setter.
         */
        fun plus(value: Int) {
            this.balance = this.balance + value
        }
        fun synchronization(callback: (balance: Int, success: Boolean) -> Unit) {
            // A success with a body stores the server balance and reports it with true. A null
            // body or a failed call stores -1, which is persisted like any other value, and
            // reports (-1, false).
            ApiCash.getBalance { success, response ->
                if (success) {
                    response?.let { value ->
                        this.balance = value.balance
                        callback.invoke(value.balance, true)
                    } ?: kotlin.run {
                        this.balance = -1
                        callback.invoke(-1, false)
                    }
                } else {
                    this.balance = -1
                    callback.invoke(-1, false)
                }
            }
        }
    }

    /**
     * 코인 값을 해당 오브젝트에서 가지고 있고 관리한다
     */
    object Coin {
        private const val NAME = "AppDataStore#Coin"

        /**
         * Not persisted, unlike balance: it reads 0 after process start until request() succeeds,
         * and resets to DEFAULT_VALUE_INT on failure.
         */
        var accumulatedCash: Int = 0

        var balance: Int = PrefRepository.Account.coin
            /**
             * Both the preference write and Flower.coinUpdate happen only when the value changes,
             * so repeated equal responses cause no UI refresh.
             */
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.coin = value
                    Flower.coinUpdate()
                }
            }

        /**
         * 코인캐시 API 호출!
         * 성공한다면, 서버로부터 새로 받은 currentCash 값 SDK에서 활용한다.
         */
        fun requestSaveCoin(context: Context, callback: (currentCash: Int) -> Unit) {
            // On success, both ticket conditions are re-fetched without their caps and the button
            // coin is re-read. All three are asynchronous, so the analytics event and the callback
            // run at once with the coin and accumulatedCash values from this response, not from
            // the refreshes.
            ApiCash.postButton { success, response ->
                if (success && response != null) {
                    // 조건 초기화 해야 함
                    TicketCondition.synchronizationUpdate { quantity ->
                        LogTracer.i { Logx.TicketCondition.UPDATE.format(quantity) }
                    }
                    RvTicketCondition.synchronizationUpdate { quantity ->
                        LogTracer.i { Logx.RvTicketCondition.UPDATE.format(quantity) }
                    }
                    request { amount ->
                        LogTracer.i { Logx.Coin.UPDATE.format(amount) }
                    }
                    CBAnalytics.setCashUpGainEvent(context, response.coin, response.accumulatedCash)
                    callback.invoke(response.coin)
                } else {
                    // On failure or an empty body, analytics and the caller both receive
                    // DEFAULT_VALUE_INT, and the cached coin values are left as they were.
                    CBAnalytics.setCashUpGainEvent(context, AppConstants.DEFAULT_VALUE_INT, AppConstants.DEFAULT_VALUE_INT)
                    callback.invoke(AppConstants.DEFAULT_VALUE_INT)
                }
            }
        }

        /**
         * 버튼 코인 상태 확인
         * 성공한다면, 동기화된 data를 활용한다
         */
        fun synchronization(callback: (amount: Int) -> Unit = {}) {
            // The check uses the cached balance. For example, with maximumCash 100 and a balance
            // of 100, it logs and returns without a request, and the callback is never invoked, so
            // callers must not wait on it.
            if (Coin.balance >= AppConstants.Setting.App.buttonRefresh.maximumCash) {
                LogTracer.i { Logx.Coin.MAX_SAVE_LIMIT }
                return
            }
            request(callback)
        }

        /**
         * Shared by synchronization and requestSaveCoin; it has no cap check of its own.
         */
        private fun request(callback: (amount: Int) -> Unit = {}) {
            ApiCash.getButton { success, response ->
                if (success) {
                    response?.let { value ->
                        this.balance = value.coin
                        this.accumulatedCash = value.accumulatedCash
                        callback.invoke(value.coin)
                    } ?: kotlin.run {
                        // A successful call with a null body is handled exactly like a failure:
                        // both coin fields fall back to DEFAULT_VALUE_INT.
                        this.balance = AppConstants.DEFAULT_VALUE_INT
                        this.accumulatedCash = AppConstants.DEFAULT_VALUE_INT
                        callback.invoke(AppConstants.DEFAULT_VALUE_INT)
                    }
                } else {
                    this.balance = AppConstants.DEFAULT_VALUE_INT
                    this.accumulatedCash = AppConstants.DEFAULT_VALUE_INT
                    callback.invoke(AppConstants.DEFAULT_VALUE_INT)
                }
            }
        }
    }

    /**
     * 티켓 교환을 위한 유저 조건 get
     *
     */
    object TicketCondition {
        private const val NAME = "AppDataStore#TicketCondition"

        /**
         * Seeded from PrefRepository.Ticket.receivableCount; the setter persists and notifies only
         * on change.
         */
        var receivableCount: Int = PrefRepository.Ticket.receivableCount
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Ticket.receivableCount = value
                    Flower.ticketConditionUpdate()
                }
            }

        /**
         * 케쉬 조건 synchronization
         * 티켓 교환을 하기 위한 최대 갯수와 savedCount 값을 판단하여
         * 최대 갯수 이상일 경우에는
         * @return 현재 receivableCount를 리턴하기
         * else
         * @return 서버에서 갱신된 수치의 receivableCount를 리턴하기 (api request)
         */
        fun synchronization(callback: (ticketQuantity: Int) -> Unit = {}) {
            // At or above the limit, the callback gets the cached count at once and no request is
            // made. For example, with limitCount 3 and receivableCount 3, it returns 3
            // immediately. The count can then only move through synchronizationUpdate.
            if (receivableCount >= AppConstants.Setting.App.cashTicket.limitCount) {
                LogTracer.i { Logx.TicketCondition.MAX_SAVE_LIMIT }
                callback.invoke(receivableCount)
                return
            }
            request(callback)
        }

        /**
         * 코인 캐시 활성 서버 호출시
         * 서버에서 갱신된 수치의 receivableCount를 리턴한다
         */
        fun synchronizationUpdate(callback: (ticketQuantity: Int) -> Unit = {}) {
            // Skips the limit check and always asks the server; used after the coin save, where
            // the condition may have changed.
            request(callback)
        }

        fun synchronizationFromDispatcher() {
            // The stamp is year, month, day and hour concatenated as a Long, so any change of
            // clock hour makes date differ from the stored stamp.
            val date = DateTime().toString("yyyyMMddHH").toLong()
            val condition = PrefRepository.Ticket.conditionTime
            // The stored stamp advances only in setTimeChecker after a successful non-null
            // response, so a failed request is retried on the next call even within the same hour.
            // A differing stamp still leads to no request when the count is at the limit.
            if (date != condition) {
                synchronization()
            }
            LogTracer.i { Logx.TicketCondition.DISPATCHER_SYNC.format(date, condition) }
        }

        private fun request(callback: (ticketQuantity: Int) -> Unit = {}) {
            // Uses the same fixed identifier as Ticket's count request; RvTicketCondition sends
            // the same call with 2 instead of 1 as the second argument.
            ApiInventory.getTicket("e1af96f44db641a2b718bfb1d558eba4", 1) { success, response ->
                if (success) {
                    response?.let { value ->
                        this.receivableCount = value.receivableCount.toInt()
                        // Stamped only here, after a good response, which makes the dispatcher
                        // skip further calls until the hour changes.
                        setTimeChecker()
                        callback.invoke(value.receivableCount.toInt())
                    } ?: kotlin.run {
                        // A null body or a failure persists DEFAULT_VALUE_INT as the count and
                        // does not touch the time stamp.
                        this.receivableCount = AppConstants.DEFAULT_VALUE_INT
                        callback.invoke(AppConstants.DEFAULT_VALUE_INT)
                    }
                } else {
                    this.receivableCount = AppConstants.DEFAULT_VALUE_INT
                    callback.invoke(AppConstants.DEFAULT_VALUE_INT)
                }
            }
        }

        /**
         * Writes the current hour stamp in the same yyyyMMddHH form the dispatcher compares
         * against.
         */
        private fun setTimeChecker() {
            val date = DateTime().toString("yyyyMMddHH").toLong()
            PrefRepository.Ticket.conditionTime = date
        }
    }

    /**
     * 광고 보상형 티켓 교환을 위한 유저 조건 get
     *
     */
    object RvTicketCondition {

        /**
         * Same flow as TicketCondition, but it uses the rvTicket limit, the RvTicket preferences
         * and its own Flower event.
         */
        private const val NAME = "AppDataStore#RvTicketCondition"

        var receivableCount: Int = PrefRepository.RvTicket.receivableCount
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.RvTicket.receivableCount = value
                    Flower.rvTicketConditionUpdate()
                }
            }

        /**
         * 케쉬 조건 synchronization
         * 티켓 교환을 하기 위한 최대 갯수와 savedCount 값을 판단하여
         * 최대 갯수 이상일 경우에는
         * @return 현재 receivableCount를 리턴하기
         * else
         * @return 서버에서 갱신된 수치의 receivableCount를 리턴하기 (api request)
         */
        fun synchronization(callback: (ticketQuantity: Int) -> Unit = {}) {
            // Capped by rvTicket.limitCount, not cashTicket.limitCount; at the cap, the cached
            // count is returned without a request.
            if (receivableCount >= AppConstants.Setting.App.rvTicket.limitCount) {
                LogTracer.i { Logx.RvTicketCondition.MAX_SAVE_LIMIT }
                callback.invoke(receivableCount)
                return
            }
            request(callback)
        }

        /**
         * 코인캐시 활성 서버 호출시
         * 서버에서 갱신된 수치의 receivableCount를 리턴한다
         */
        fun synchronizationUpdate(callback: (ticketQuantity: Int) -> Unit = {}) {
            // Always requests, ignoring the rvTicket cap; requestSaveCoin calls it after a
            // successful save.
            request(callback)
        }

        fun synchronizationFromDispatcher() {
            val date = DateTime().toString("yyyyMMddHH").toLong()
            val condition = PrefRepository.RvTicket.conditionTime
            // Logs before the comparison, whereas TicketCondition logs after it; the compared
            // values are the same either way.
            LogTracer.i { Logx.RvTicketCondition.DISPATCHER_SYNC.format(date, condition) }
            if (date != condition) {
                synchronization()
            }
        }

        private fun request(callback: (ticketQuantity: Int) -> Unit = {}) {
            // Same request as TicketCondition except for the second argument, 2, and the results
            // go to the RvTicket fields.
            ApiInventory.getTicket("e1af96f44db641a2b718bfb1d558eba4", 2) { success, response ->
                if (success) {
                    response?.let { value ->
                        this.receivableCount = value.receivableCount.toInt()
                        setTimeChecker()
                        callback.invoke(value.receivableCount.toInt())
                    } ?: kotlin.run {
                        this.receivableCount = AppConstants.DEFAULT_VALUE_INT
                        callback.invoke(AppConstants.DEFAULT_VALUE_INT)
                    }
                } else {
                    this.receivableCount = AppConstants.DEFAULT_VALUE_INT
                    callback.invoke(AppConstants.DEFAULT_VALUE_INT)
                }
            }
        }

        /**
         * Stores the hour stamp under PrefRepository.RvTicket, separate from the cash ticket
         * stamp.
         */
        private fun setTimeChecker() {
            val date = DateTime().toString("yyyyMMddHH").toLong()
            PrefRepository.RvTicket.conditionTime = date
        }
    }

    /**
     * 티켓 교환을 위해 기 발급된 획득 가능한 티켓 갯수
     */
    object Ticket {
        private const val NAME = "AppDataStore#Ticket"

        /**
         * Seeded from preferences, but the setter neither writes back nor checks for a change, so
         * each response notifies once, even for an unchanged count.
         */
        var quantity: Int = PrefRepository.Ticket.quantity
            private set(value) {
                field = value
                Flower.ticketQuantityUpdate()
            }

        /**
         * 캐쉬 티켓 get
         *
         */
        fun synchronization(callback: () -> Unit = {}) {
            // When tickets are disabled in preferences, it returns without a request and without
            // invoking the callback.
            if (!PrefRepository.Ticket.use) {
                LogTracer.i { Logx.Ticket.SYNC.DISABLE }
                return
            }

            // Asks for the count of the single identifier in the array; a missing body or a
            // failure sets DEFAULT_VALUE_INT.
            ApiInventory.getTicketCount(arrayOf("e1af96f44db641a2b718bfb1d558eba4")) { success, response ->
                if (success) {
                    response?.let { value ->
                        quantity = value.count.toInt()
                    } ?: kotlin.run {
                        quantity = AppConstants.DEFAULT_VALUE_INT
                    }
                } else {
                    quantity = AppConstants.DEFAULT_VALUE_INT
                }
                // Placed after the branches, so the callback runs exactly once for every response,
                // success or not.
                callback.invoke()
            }
        }
    }

    object CashBox {
        private const val NAME = "AppDataStore#CashBox"
        /**
         * On a change, the setter persists the flag, refreshes the tips and publishes the
         * availability update; assigning the same value does nothing.
         */
        var isAvailable: Boolean = PrefRepository.CashBox.isAvailable
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.CashBox.isAvailable = value
                    Flower.showCashBoxTips()
                    Flower.cashBoxAvailableUpdate()
                }
            }
        /**
         * isFirst and showInterstitial persist on change only and publish no Flower event of their
         * own.
         */
        var isFirst: Boolean = PrefRepository.CashBox.isFirst
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.CashBox.isFirst = value
                }
            }
        var showInterstitial: Boolean = PrefRepository.CashBox.showInterstitial
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.CashBox.showInterstitial = value
                }
            }

        /**
         * Success with a body copies the three server flags. A null body or a failure sets all
         * three to false. Every path reports CASH_BOX_FIRST to analytics and invokes the callback.
         */
        fun synchronization(callback: () -> Unit = {}) {
            ApiCashBox.getCashBoxUser { success, response ->
                if (success) {
                    response?.let { value ->
                        this.isAvailable = value.isAvailable
                        this.isFirst = value.isFirst
                        this.showInterstitial = value.showInterstitial
                        CBAnalytics.setCallBackCB(CBNotification.CASH_BOX_FIRST.id, value.isFirst)
                        callback.invoke()
                    } ?: kotlin.run {
                        this.isAvailable = false
                        this.isFirst = false
                        this.showInterstitial = false
                        CBAnalytics.setCallBackCB(CBNotification.CASH_BOX_FIRST.id, false)
                        callback.invoke()
                    }
                } else {
                    this.isAvailable = false
                    this.isFirst = false
                    this.showInterstitial = false
                    CBAnalytics.setCallBackCB(CBNotification.CASH_BOX_FIRST.id, false)
                    callback.invoke()
                }
            }
        }

        /**
         * 앱 실행 시 체크
         * 넘어간 날짜가 업데이트 되었거나, 구동 기록이 없는 경우 최신 정보로 동기화 진행
         */
        fun synchronizationFromDispatcher() {
            // Day granularity (yyyyMMdd), so at most one comparison mismatch per calendar day
            // unless the stored stamp is left unchanged.
            val date = DateTime().toString("yyyyMMdd").toLong()
            val condition = PrefRepository.CashBox.cashBoxSyncTime
            if (date != condition) {
                synchronization()
            }
            // Runs on every dispatcher call and before any started request can answer, so the tips
            // reflect the cached flag, and the setter refreshes them again if the flag changes.
            Flower.showCashBoxTips()
            LogTracer.i { Logx.CashBox.DISPATCHER_SYNC.format(date, condition) }
        }

        private fun setTimeChecker() {
            val date = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.CashBox.cashBoxSyncTime = date
        }
    }

    /**
     * 뽑뽑! 데이터 갱신 없으면
     * User API 호출하여 갱신
     *
     */
    object PopPopBox {
        private const val NAME = "AppDataStore#PopPopBox"
        /**
         * Same persistence and notification pattern as CashBox, with PopPop-specific preference
         * keys and Flower events.
         */
        var isAvailable: Boolean = PrefRepository.PopPopBox.isAvailable
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.PopPopBox.isAvailable = value
                    Flower.showPopPopBoxTips()
                    Flower.poppopBoxAvailableUpdate()
                }
            }
        var isFirst: Boolean = PrefRepository.PopPopBox.isFirst
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.PopPopBox.isFirst = value
                }
            }
        var showInterstitial: Boolean = PrefRepository.PopPopBox.showInterstitial
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.PopPopBox.showInterstitial = value
                }
            }

        /**
         * Mirrors CashBox.synchronization against the PopPop user endpoint; every outcome reports
         * POP_POP_BOX_FIRST and invokes the callback.
         */
        fun synchronization(callback: () -> Unit = {}) {
            ApiPopPopBox.getPopPopBoxUser { success, response ->
                if (success) {
                    response?.let { value ->
                        this.isAvailable = value.isAvailable
                        this.isFirst = value.isFirst
                        this.showInterstitial = value.showInterstitial
                        CBAnalytics.setCallBackCB(CBNotification.POP_POP_BOX_FIRST.id, value.isFirst)
                        callback.invoke()
                    } ?: kotlin.run {
                        this.isAvailable = false
                        this.isFirst = false
                        this.showInterstitial = false
                        CBAnalytics.setCallBackCB(CBNotification.POP_POP_BOX_FIRST.id, false)
                        callback.invoke()
                    }
                } else {
                    this.isAvailable = false
                    this.isFirst = false
                    this.showInterstitial = false
                    CBAnalytics.setCallBackCB(CBNotification.POP_POP_BOX_FIRST.id, false)
                    callback.invoke()
                }
            }
        }

        /**
         * 앱 실행 시 체크
         */
        fun synchronizationFromDispatcher() {
            // Compares today's yyyyMMdd stamp with poppopBoxSyncTime and requests only when they
            // differ; the tips are shown regardless.
            val date = DateTime().toString("yyyyMMdd").toLong()
            val condition = PrefRepository.PopPopBox.poppopBoxSyncTime
            if (date != condition) {
                synchronization()
            }
            Flower.showPopPopBoxTips()
            LogTracer.i { Logx.PopPopBox.DISPATCHER_SYNC.format(date, condition) }
        }

        private fun setTimeChecker() {
            val date = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.PopPopBox.poppopBoxSyncTime = date
        }
    }

    /**
     * 출석함 데이터 갱신 없으면
     * User API 호출하여 갱신
     *
     */
    object AttendanceBox {
        private const val NAME = "AppDataStore#AttendanceBox"
        /**
         * Has no isFirst flag and sends no analytics event, unlike the other two boxes.
         */
        var isAvailable: Boolean = PrefRepository.AttendanceBox.isAvailable
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.AttendanceBox.isAvailable = value
                    Flower.showAttendanceBoxTips()
                    Flower.attendanceBoxAvailableUpdate()
                }
            }
        var showInterstitial: Boolean = PrefRepository.AttendanceBox.showInterstitial
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.AttendanceBox.showInterstitial = value
                }
            }

        /**
         * A success with a body copies isAvailable and showInterstitial; a null body or a failure
         * sets both to false.
         */
        fun synchronization(callback: () -> Unit = {}) {
            ApiAttendanceBox.getAttendanceBoxUser { success, response ->
                if (success) {
                    response?.let { value ->
                        this.isAvailable = value.isAvailable
                        this.showInterstitial = value.showInterstitial
                        callback.invoke()
                    } ?: kotlin.run {
                        this.isAvailable = false
                        this.showInterstitial = false
                    }
                } else {
                    this.isAvailable = false
                    this.showInterstitial = false
                    callback.invoke()
                }
            }
        }

        /**
         * 앱 실행 시 체크
         */
        fun synchronizationFromDispatcher() {
            val date = DateTime().toString("yyyyMMdd").toLong()
            val condition = PrefRepository.AttendanceBox.attendanceBoxSyncTime
            if (date != condition) {
                // Passing an empty lambda behaves the same as relying on the default parameter.
                synchronization(callback = {})
            }
            Flower.showAttendanceBoxTips()
            LogTracer.i { Logx.AttendanceBox.DISPATCHER_SYNC.format(date, condition) }
        }

        private fun setTimeChecker() {
            val date = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.AttendanceBox.attendanceBoxSyncTime = date
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // AppPopups
    ////////////////////////////////////////////////////////////////////////////////////////////////
    object AppPopups {
        private const val NAME = "AppDataStore#AppPopups"

        /**
         * FIFO queue of popups still eligible for display, in server order; it is internal so
         * other code in the module can read and poll it.
         */
        internal val popupQueues: Queue<PopupItemEntity> = LinkedList()

        fun synchronization(callback: () -> Unit) {
            // A failure, a null body, a null list or an empty list leaves the existing queue
            // untouched; the callback runs in every case, which lets the start-up chain continue.
            ApiSupport.getPopups { success, response ->
                if (success) {
                    response?.let { value ->
                        value.items?.let { items ->
                            if (items.isNotEmpty()) {
                                fillPopupNoticeItems(items)
                            }
                        }
                    }
                }
                callback.invoke()
            }
        }

        internal fun fillPopupNoticeItems(items: List<PopupItemEntity>) {
            // The queue is rebuilt from the latest list, so popups from an earlier response that
            // are no longer sent disappear.
            if (popupQueues.isNotEmpty()) {
                popupQueues.clear()
            }
            items.forEach { item ->
                if (verify(popupID = item.popupID, displayType = item.displayType)) {
                    // Preloads each queued image through Glide with the application context, so
                    // the popup can show it from the cache later.
                    Glide.with(CashButtonConfig.appContext).load(item.imageUrl).preload()
                    popupQueues.add(item)
                }
            }
        }

        // 이미 닫기 처리(한 번, 다시 보지 않기, 오늘 하루)된 팝업은 제외
        private fun verify(popupID: String, displayType: PopupNoticeType): Boolean {
            // Each display type is checked against its own stored set: ONETIME against oneTimes,
            // NEVER against allDays, and TODAY against oneDays.
            return when (displayType) {
                PopupNoticeType.ONETIME -> !PrefRepository.PopupNotice.oneTimes.contains(popupID)
                PopupNoticeType.NEVER -> !PrefRepository.PopupNotice.allDays.contains(popupID)
                PopupNoticeType.TODAY -> {
                    "${DateTime().toString("yyyyMMdd")}:$popupID".let { key ->
                        !PrefRepository.PopupNotice.oneDays.contains(key)
                    }
                }
            }
        }
    }

    object AppSettings {
        private const val NAME = "AppDataStore#AppSettings"

        fun synchronization(callback: () -> Unit) {
            // The response is handled by AppSettingsSynchronization, which receives the caller's
            // callback; the start-up chains continue only when it invokes that callback.
            ApiApp.getSettings(AppSettingsSynchronization(callback))
        }

        @Suppress("SameParameterValue")
        internal fun setADNetwork(network: JSONObject) {
            /// IGAWorks
            val igaWorks = network.toJSONObjectValue("igaworks")?.run {
                // toJSONObjectValue returns null when the block is absent, which skips run; the
                // combined setting then keeps the current value from AppConstants for that
                // network.
                ADNetworkSetting.IGAWorks(
                    appKey = this.toStringValue("appKey"),
                    hashKey = this.toStringValue("hashKey")
                )
            }

            /// ManPlus
            val manPlus = network.toJSONObjectValue("manPlus")?.run {
                ADNetworkSetting.ManPlus(
                    publisherCode = this.toStringValue("publisherCode"),
                    mediaCode = this.toStringValue("mediaCode")
                )
            }

            /// UnityAds
            val unityAds = network.toJSONObjectValue("unityAds")?.run {
                ADNetworkSetting.UnityAds(
                    gameID = this.toStringValue("gameID")
                )
            }

            // Vungle
            val vungle = network.toJSONObjectValue("vungle")?.run {
                ADNetworkSetting.Vungle(
                    appID = this.toStringValue("appID")
                )
            }

            // zenvitec
            val zenvitec = network.toJSONObjectValue("zenvitec")?.run {
                // Both unit IDs are read into locals first so the same strings go into the setting
                // object and into the separate preference writes.
                val zenvitecPopUnitID = this.toStringValue("popUnitID")
                val zenvitecFeedUnitID = this.toStringValue("feedUnitID")
                ADNetworkSetting.Zenvitec(
                    nativeUnitID = this.toStringValue("nativeUnitID"),
                    feedUnitID = zenvitecFeedUnitID,
                    popUnitID = zenvitecPopUnitID
                ).apply {
                    // The pop and feed unit IDs are also persisted separately, and only when the
                    // "zenvitec" block is present in the response.
                    val firstUnitIDs = PrefRepository.BuzzBenefit.feedUnitID == ""
                    PrefRepository.BuzzBenefit.popUnitID = zenvitecPopUnitID
                    PrefRepository.BuzzBenefit.feedUnitID = zenvitecFeedUnitID
                    // On a first start the initializer found no unit IDs, so the benefit SDK is
                    // set up once these arrive.
                    if (firstUnitIDs) ZenviTecBenefitHelper.init(CashButtonConfig.appContext)
                }
            }

            // mobon
            val mobon = network.toJSONObjectValue("mobon")?.run {
                ADNetworkSetting.Mobon(
                    mediaKey = this.toStringValue("mediaKey")
                )
            }

            // mixed ad network setting
            val adNetworkSetting = ADNetworkSetting(
                igaWorks = igaWorks ?: AppConstants.Setting.Advertise.network.igaWorks,
                manPlus = manPlus ?: AppConstants.Setting.Advertise.network.manPlus,
                unityAds = unityAds ?: AppConstants.Setting.Advertise.network.unityAds,
                vungle = vungle ?: AppConstants.Setting.Advertise.network.vungle,
                zenvitec = zenvitec ?: AppConstants.Setting.Advertise.network.zenvitec,
                mobon = mobon ?: AppConstants.Setting.Advertise.network.mobon
            )

            // update ad network setting
            AppConstants.Setting.Advertise.updateSettings(adNetworkSetting)
        }

        /**
         * Like setADNetwork, each placement block is optional, and a missing block keeps the
         * current AppConstants value; note that the PopPop block is read from the "poppopBox" key.
         */
        @Suppress("SameParameterValue")
        internal fun setADPlacement(placement: JSONObject) {
            /// InApp
            val inApp = placement.toJSONObjectValue("inApp")?.run {
                ADPlacementSetting.InApp(
                    linearSSP = this.toStringValue("linearSSP"),
                    linearNative = this.toStringValue("linearNative"),
                    cpcReward = this.toStringValue("cpcReward")
                )
            }

            /// CashButton
            val cashButton = placement.toJSONObjectValue("cashButton")?.run {
                ADPlacementSetting.CashButton(
                    popupSSP = this.toStringValue("popupSSP"),
                    popupNative = this.toStringValue("popupNative")
                )
            }

            /// CashTicket
            val cashTicket = placement.toJSONObjectValue("cashTicket")?.run {
                // The CashTicket, CashBox, PopPopBox and AttendanceBox placements share the same
                // nine fields; RvTicket below lacks the popup fields and InApp uses a separate
                // set.
                ADPlacementSetting.CashTicket(
                    popupSSP = this.toStringValue("popupSSP"),
                    popupNative = this.toStringValue("popupNative"),
                    linearSSP = this.toStringValue("linearSSP"),
                    interstitialOpenVideo = this.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = this.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = this.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = this.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = this.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = this.toStringValue("interstitialCloseNative")
                )
            }

            /// CashBox
            val cashBox = placement.toJSONObjectValue("cashBox")?.run {
                ADPlacementSetting.CashBox(
                    popupSSP = this.toStringValue("popupSSP"),
                    popupNative = this.toStringValue("popupNative"),
                    linearSSP = this.toStringValue("linearSSP"),
                    interstitialOpenVideo = this.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = this.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = this.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = this.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = this.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = this.toStringValue("interstitialCloseNative")
                )
            }

            /// RvTicket
            val rvTicket = placement.toJSONObjectValue("rvTicket")?.run {
                ADPlacementSetting.RvTicket(
                    linearSSP = this.toStringValue("linearSSP"),
                    interstitialOpenVideo = this.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = this.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = this.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = this.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = this.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = this.toStringValue("interstitialCloseNative")
                )
            }

            /// PopPopBox
            val popPopBox = placement.toJSONObjectValue("poppopBox")?.run {
                ADPlacementSetting.PopPopBox(
                    popupSSP = this.toStringValue("popupSSP"),
                    popupNative = this.toStringValue("popupNative"),
                    linearSSP = this.toStringValue("linearSSP"),
                    interstitialOpenVideo = this.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = this.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = this.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = this.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = this.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = this.toStringValue("interstitialCloseNative")
                )
            }

            /// AttendanceBox
            val attendanceBox = placement.toJSONObjectValue("attendanceBox")?.run {
                ADPlacementSetting.AttendanceBox(
                    popupSSP = this.toStringValue("popupSSP"),
                    popupNative = this.toStringValue("popupNative"),
                    linearSSP = this.toStringValue("linearSSP"),
                    interstitialOpenVideo = this.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = this.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = this.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = this.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = this.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = this.toStringValue("interstitialCloseNative")
                )
            }

            // Every section is either the value parsed from this response or the current setting,
            // so a partial response updates only the sections it contains.
            val adPlacementSetting = ADPlacementSetting(
                inApp = inApp ?: AppConstants.Setting.Advertise.placement.inApp,
                cashButton = cashButton ?: AppConstants.Setting.Advertise.placement.cashButton,
                cashTicket = cashTicket ?: AppConstants.Setting.Advertise.placement.cashTicket,
                rvTicket = rvTicket ?: AppConstants.Setting.Advertise.placement.rvTicket,
                cashBox = cashBox ?: AppConstants.Setting.Advertise.placement.cashBox,
                poppopBox = popPopBox ?: AppConstants.Setting.Advertise.placement.poppopBox,
                attendanceBox = attendanceBox ?: AppConstants.Setting.Advertise.placement.attendanceBox
            )

            // update ad placement setting
            AppConstants.Setting.Advertise.updateSettings(adPlacementSetting = adPlacementSetting)
        }
    }
}
