/*
 * Posts named events to the server through ApiLog.postLog and sends four visit events at most once
 * per day after a successful post. The Class overload maps a known class to its event key and
 * checks whether that event was already recorded today. It then passes both to the string
 * overload. That overload adds a timestamp, posts, and on success calls setLogTime, which stores
 * today's day number so later calls that day are skipped. The public pop-ad keys can be sent
 * directly through the string overload, but setLogTime never records them.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiLog
import com.zenrovel.sdk.cashbutton.ui.feed.FeedMainFragment
import com.zenrovel.sdk.cashbutton.ui.offerwall.OfferWallMainFragment
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopFeedHeaderViewAdapter

import org.joda.time.DateTime
import org.json.JSONObject

internal object EventLogger {

    private const val LOG_EVENT_NAME_OFFERWALL = "cb_visit_offerwall"
    private const val LOG_EVENT_NAME_NOTIFICATION = "cb_notification_bar_active"
    private const val LOG_EVENT_NAME_FEED = "cb_visit_feed"
    private const val LOG_EVENT_NAME_POP_FEED = "cb_visit_pop_feed"
    const val LOG_EVENT_NAME_POP_AD_REQ = "cb_pop_ad_request"
    const val LOG_EVENT_NAME_POP_AD_SUCCESS = "cb_pop_ad_success"
    const val LOG_EVENT_NAME_POP_AD_FAILUER = "cb_pop_ad_failed"
    const val LOG_EVENT_NAME_POP_AD_SHOW = "cb_pop_ad_show"

    const val NAME:String = "EventLogger"

    fun sendEvent(
        clazz: Class<*>,
        callback: (result: Boolean) -> Unit = {}
    ) {
        // An unmatched class yields an empty key here and false from isSendEventLog, so nothing is
        // posted and the callback is never invoked.
        val eventKey = getEventName(clazz)
        val isSend = isSendEventLog(clazz)
        sendEvent(eventKey, isSend, callback = callback)
    }

    fun sendEvent(
        eventKey: String,
        isSend: Boolean = true,
        params: JSONObject = JSONObject(),
        callback: (result: Boolean) -> Unit = {}
    ) {
        // Writes into the caller's JSONObject, replacing any existing event_log_time; the default
        // argument builds a fresh object for each call.
        params.put("event_log_time", System.currentTimeMillis())
        LogTracer.i { "EventLogger -> sendEvent($isSend) -> eventKey : $eventKey params : $params" }
        // Returning here skips the callback entirely, so callers only hear back when a post was
        // attempted.
        if (isSend.not()) return
        ApiLog.postLog(eventKey = eventKey,
            params = params,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "EventLogger -> sendEvent -> onSuccess" }
                    // Today is recorded only after the server succeeds, so a failed post leaves
                    // the day unmarked and the next call on the same day retries.
                    setLogTime(eventKey)
                    callback(true)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "EventLogger -> sendEvent -> onFailure ${failure.serverMessage}" }
                    callback(false)
                }

            })
    }

    @JvmSynthetic
    internal fun setLogTime(
        eventKey: String
    ) {
        // Formats the date as yyyyMMdd in the device's default time zone and parses it to an
        // eight-digit Long, one value per calendar day. Keys matching no branch below store
        // nothing.
        val todayTime = DateTime().toString("yyyyMMdd").toLong()
        when (eventKey) {
            EventLogger.LOG_EVENT_NAME_OFFERWALL -> {
                PrefRepository.Log.offerWallVisitLogTime = todayTime
            }
            EventLogger.LOG_EVENT_NAME_NOTIFICATION -> {
                PrefRepository.Log.allowNotificationBarLogTime = todayTime
            }
            EventLogger.LOG_EVENT_NAME_FEED -> {
                PrefRepository.Log.feedVisitLogTime = todayTime
            }
            EventLogger.LOG_EVENT_NAME_POP_FEED -> {
                PrefRepository.Log.popFeedVisitLogTime = todayTime
            }
        }
    }

    @JvmSynthetic
    private fun getEventName(
        clazz: Class<*>
    ): String {
        // The when compares Class objects by equality, so a subclass of any listed class falls to
        // the empty key.
        val eventKey = when (clazz) {
            OfferWallMainFragment::class.java -> EventLogger.LOG_EVENT_NAME_OFFERWALL
            FeedMainFragment::class.java -> EventLogger.LOG_EVENT_NAME_FEED
            CashPopFeedHeaderViewAdapter::class.java -> EventLogger.LOG_EVENT_NAME_POP_FEED
            NotifyHelper::class.java -> EventLogger.LOG_EVENT_NAME_NOTIFICATION
            else -> ""
        }

        return eventKey
    }

    // Each visit event is sent only if it has not been logged yet today.
    @JvmSynthetic
    private fun isSendEventLog(
        clazz: Class<*>
    ): Boolean {
        // This uses the same yyyyMMdd number that setLogTime stores, so equality means the event
        // was already logged today.
        val todayTime = DateTime().toString("yyyyMMdd").toLong()
        return when (clazz) {
            OfferWallMainFragment::class.java -> {
                todayTime != PrefRepository.Log.offerWallVisitLogTime
            }
            FeedMainFragment::class.java -> {
                todayTime != PrefRepository.Log.feedVisitLogTime
            }
            CashPopFeedHeaderViewAdapter::class.java -> {
                todayTime != PrefRepository.Log.popFeedVisitLogTime
            }
            NotifyHelper::class.java -> {
                todayTime != PrefRepository.Log.allowNotificationBarLogTime
            }
            else -> false
        }
    }

}
