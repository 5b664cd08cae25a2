/*
 * Polls the server for client events and keeps account data in sync on a repeating countdown, but
 * only after allowDispatcher has been called and while the account is logged in. start arms a
 * two-minute CountDownTimer. Each tick, about every 30 seconds, fetches one client event and
 * refreshes the cash box, pop-pop box, attendance and ticket data. When the timer finishes it
 * refreshes the coin balance and, 30 seconds later, re-arms itself if stop was not called. While
 * polling is off, requestNotifyAction offers a throttled one-off sync instead.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.ResEvent
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiClient
import org.joda.time.DateTime

object FlowEventDispatcher {
    private const val NAME = "FlowEventDispatcher"

    /**
     * Only allowDispatcher sets this, and stop leaves it true, so a later start can resume polling
     * without re-allowing.
     */
    private var allowed: Boolean = false
    /**
     * This means polling is wanted and stays true between timer cycles. isTicking tracks only
     * whether the timer is currently counting.
     */
    private var isRunning: Boolean = false

    fun isRunning(): Boolean = this.isRunning

    private fun setAllowed(value: Boolean) {
        if (this.allowed != value) {
            this.allowed = value
        }
    }

    fun allowDispatcher() {
        LogTracer.i { "$NAME -> allowDispatcher" }
        this.setAllowed(true)
        this.start()
    }

    /**
     * This guards against calling countDownTimer.start again mid-count, which would reset the
     * countdown. onFinish and stop clear it.
     */
    private var isTicking = false
    private const val millisInFuture: Long = 2 * 60 * 1000
    private const val countDownInterval: Long = 30 * 1000
    /**
     * This is the minimum gap, 58 s, between syncs triggered by requestNotifyAction.
     */
    private const val millisInFutureForNotifyService: Long = 58 * 1000

    private val countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            LogTracer.i { "$NAME -> CountDownTimer -> onFinish -> { snoozeExpire : ${PrefRepository.Config.snoozeExpireDate} }" }
            isTicking = false
            if (AppConstants.Account.isLogin) {
                this@FlowEventDispatcher.requestCoinBalance()

                // isRunning is checked when the delayed runnable fires, not when it is posted, so
                // a stop during the 30 s gap prevents the restart. Without login at finish time,
                // no restart is scheduled.
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        // restarts through the dispatcher unless it was stopped during the delay
                        if (this@FlowEventDispatcher.isRunning) this@FlowEventDispatcher.start()
                    }
                }, countDownInterval)
            }
        }

        // The login check is repeated on every tick because the account can log out while the
        // timer is counting.
        override fun onTick(millisUntilFinished: Long) {
            LogTracer.i { "$NAME -> CountDownTimer -> onTick -> { snoozeExpire : ${PrefRepository.Config.snoozeExpireDate} }" }
            if (AppConstants.Account.isLogin) {
                this@FlowEventDispatcher.requestClientEvent()
                AppDataStore.CashBox.synchronizationFromDispatcher()
                AppDataStore.PopPopBox.synchronizationFromDispatcher()
                AppDataStore.AttendanceBox.synchronizationFromDispatcher()
                AppDataStore.TicketCondition.synchronizationFromDispatcher()
            }
        }
    }

    /**
     * Both conditions must hold to arm the timer. Otherwise this only logs the current state, and
     * isRunning keeps its previous value.
     */
    fun start() {
        if (this.allowed && AppConstants.Account.isLogin) {
            this.isRunning = true
            if (!this.isTicking) {
                this.isTicking = true
                this.countDownTimer.start()
                LogTracer.i { "$NAME -> startTicking" }
            }
        }
        LogTracer.i { "$NAME -> CountDownTimer -> onStart -> { allowed:${this.allowed}, isLogin:${AppConstants.Account.isLogin}, isRunning:${this.isRunning()}, isTicking:${this.isTicking} }" }
    }

    /**
     * This cancels the timer but does not remove a restart already posted by onFinish. That
     * runnable sees isRunning false and does nothing.
     */
    fun stop() {
        this.isRunning = false
        if (this.isTicking) {
            this.isTicking = false
            this.countDownTimer.cancel()
            LogTracer.i { "$NAME -> stopTicking" }
        }
    }

    /**
     * This is skipped while the dispatcher runs, since ticks already sync. It uses the same stores
     * as onTick plus the coin balance, but fetches no client event.
     */
    fun requestNotifyAction() {
        if (AppConstants.Account.isLogin) {
            if (this.isRunning) {
                LogTracer.i { "$NAME -> requestNotifyAction -> isRunning -> true" }
            } else {
                val utcDateTime = DateTime.now()
                val syncTime: Long = utcDateTime.millis - PrefRepository.Platform.syncTimeNotifyService
                // For example, with a stored value of 1,000,000 ms and a current value of
                // 1,050,000 ms, syncTime is 50,000 and nothing syncs. At 1,060,000 ms it is
                // 60,000, the sync runs and the stored time becomes 1,060,000.
                if (syncTime >= millisInFutureForNotifyService) {
                    this.requestCoinBalance()
                    AppDataStore.CashBox.synchronizationFromDispatcher()
                    AppDataStore.PopPopBox.synchronizationFromDispatcher()
                    AppDataStore.AttendanceBox.synchronizationFromDispatcher()
                    AppDataStore.TicketCondition.synchronizationFromDispatcher()
                    PrefRepository.Platform.syncTimeNotifyService = utcDateTime.millis
                    LogTracer.i { "$NAME -> requestNotifyAction -> synchronization" }
                } else {
                    LogTracer.i { "$NAME -> requestNotifyAction -> sync -> false -> syncTime:$syncTime" }
                }
            }
        } else {
            LogTracer.i { "$NAME -> requestNotifyAction -> isLogin -> false" }
        }
    }

    internal fun requestClientEvent() {
        if (!AppConstants.Account.isLogin) return
        ApiClient.getEvent(object : IEnvelopeCallback<ResEvent> {
            override fun onSuccess(success: ResEvent) {
                LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> ${success.rawValue}" }
                // A response without onEvent is treated as no pending event.
                val onEvent = success.onEvent ?: return
                // Event names are compared ignoring case, and only the first matching branch runs.
                // Unrecognised events are ignored.
                when {
                    onEvent.event.equals(Flower.Event.Type.POLLING_CASH_ON_UPDATE_BALANCE.value, true) -> {
                        this@FlowEventDispatcher.requestCashBalance()
                        LogTracer.i { "$NAME -> requestClientEvent -> cash balance is updated" }
                    }

                    onEvent.event.equals(Flower.Event.Type.POLLING_OFFERWALL_ON_LIST_UPDATE.value, true) -> {
                        Flower.offerwallListUpdate()
                        LogTracer.i { "$NAME -> requestClientEvent -> OfferwallList is updated" }
                    }

                    onEvent.event.equals(Flower.Event.Type.POLLING_MARKER_ON_MARK.value, true) -> {
                        // A mark event without data triggers neither the cash refresh nor
                        // updateMark.
                        onEvent.data?.let { jsonObject ->
                            this@FlowEventDispatcher.requestCashBalance()
                            updateMark(markType = jsonObject.toStringValue("type"), markName = jsonObject.toStringValue("name"))
                            LogTracer.i { "$NAME -> requestClientEvent -> markType/markName" }
                        }
                    }

                    onEvent.event.equals(Flower.Event.Type.POLLING_NOTIFYCATION_ON_NOTIFY.value, true) -> {
                        val message = onEvent.data?.toStringValue("message") ?: ""
                        // The flag and message are written to preferences before Flower.notifyTips
                        // is called. An empty or missing message skips all three.
                        if (message.isNotEmpty()) {
                            PrefRepository.Tips.showNotifyTips = true
                            PrefRepository.Tips.messageNotifyTips = message
                            Flower.notifyTips()
                            LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> Notification.onNotify -> Flower.notifyTips() $message" }
                        }
                    }
                }
            }

            // Failures are only logged. The next tick issues a fresh request.
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onFailure -> ${failure.rawValue}" }
            }
        })
    }

    private fun requestCashBalance() {
        // The completion callback ignores its arguments, so the result is neither inspected nor
        // reported.
        AppDataStore.Cash.synchronization { _, _ -> }
    }

    internal fun requestCoinBalance() {
        AppDataStore.Coin.synchronization()
    }

    internal fun updateMark(markType: String, markName: String) {
        // Here the comparisons are case-sensitive, unlike the event matching in
        // requestClientEvent.
        if (markType == Flower.Event.MarketType.NEW.value) {
            LogTracer.i { "$NAME -> updateMark -> { markType:$markType, markName:$markName }" }
            if (markName == Flower.Event.MarketName.OFFERWALL_REWARD_LIST.value) {
                PrefRepository.IsNew.cashBalance = true
            }
            if (markName == Flower.Event.MarketName.NEWS_PICK_LIST.value) {
                PrefRepository.IsNew.cashBalance = true
            }
            // This runs for any NEW mark, even when markName matches neither list.
            Flower.menuOnMarkUpdate()
        }
    }
}
