/*
 * Builds ADQueue instances whose fallback order depends on the screen event they serve.
 * createADQueue picks one private list builder by ADQueueType and adds its entries in one batch,
 * so list order becomes the order in which ADQueue tries loaders. Each builder pairs a loader type
 * with a placement ID read from the AppConstants placement group for that event. Open lists hold
 * four entries ending in a backfill, close lists hold two, and the returned queue stays idle until
 * its caller calls requestAD.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import android.app.Activity

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType

import kotlin.collections.listOf

/**
 * Holds no state; every call returns a new ADQueue, so queues built for different events share no
 * pending entries and no current loader.
 */
internal object ADQueueFactory {
    fun createADQueue(
        activity: Activity,
        adQueueType: ADQueueType,
        callback: IADQueueCallback
    ): ADQueue {
        // apply fills the queue before it is returned, and each branch adds exactly one list, so a
        // queue only ever holds the entries of a single event type.
        return ADQueue(activity, callback).apply {
            when (adQueueType) {
                ADQueueType.TICKET_OPEN ->
                    add(makeQueueTouchTicketOpen())
                ADQueueType.TICKET_CLOSE ->
                    add(makeQueueTouchTicketClose())
                ADQueueType.RV_TICKET_OPEN ->
                    add(makeQueueVideoTicketOpen())
                ADQueueType.RV_TICKET_CLOSE ->
                    add(makeQueueVideoTicketClose())
                ADQueueType.CASH_BOX_OPEN ->
                    add(makeQueueCashBoxOpen())
                ADQueueType.CASH_BOX_CLOSE ->
                    add(makeQueueCashBoxClose())
                ADQueueType.POP_POP_BOX_OPEN ->
                    add(makeQueuePopPopBoxOpen())
                ADQueueType.POP_POP_BOX_CLOSE ->
                    add(makeQueuePopPopBoxClose())
                ADQueueType.ATTENDANCE_BOX_OPEN ->
                    add(makeQueueAttendanceBoxOpen())
                ADQueueType.ATTENDANCE_BOX_CLOSE ->
                    add(makeQueueAttendanceBoxClose())
            }
        }
    }

    /**
     * Placement IDs are read each time the list is built, so a change in AppConstants reaches only
     * queues created afterwards. For TICKET_OPEN the order is interstitial video, SSP
     * interstitial, native interstitial, then backfill; if the video fails with any code but 9999
     * the SSP entry is tried next, and after four such failures the queue reports failure.
     */
    private fun makeQueueTouchTicketOpen(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* video */
            Pair(
                ADLoaderType.INTERSTITIAL_VIDEO,
                AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenVideo
            ),
            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenNative
            ),
            /* backfill */
            Pair(
                ADLoaderType.INTERSTITIAL_BACKFILL,
                AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenBackfill
            )
        )
    }

    /**
     * Close lists have no video or backfill step: a failed SSP interstitial falls back to native
     * once, and a second failure ends the queue with a failure report.
     */
    private fun makeQueueTouchTicketClose(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.cashTicket.interstitialCloseSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.cashTicket.interstitialCloseNative
            )
        )
    }

    /**
     * Same four-step shape as the cash ticket open list, but the first entry is a REWARD_VIDEO
     * loader, and every placement ID comes from the rvTicket group.
     */
    private fun makeQueueVideoTicketOpen(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* video */
            Pair(
                ADLoaderType.REWARD_VIDEO,
                AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenVideo
            ),

            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenNative
            ),
            /* backfill */
            Pair(
                ADLoaderType.INTERSTITIAL_BACKFILL,
                AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenBackfill
            )
        )
    }

    /**
     * Mirrors the cash ticket close list, SSP then native, with placement IDs from the rvTicket
     * group.
     */
    private fun makeQueueVideoTicketClose(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.rvTicket.interstitialCloseSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.rvTicket.interstitialCloseNative
            )
        )
    }

    /**
     * Cash box open follows the four-step order of video, SSP, native and backfill, all with
     * placement IDs from the cashBox group.
     */
    private fun makeQueueCashBoxOpen(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* video */
            Pair(
                ADLoaderType.INTERSTITIAL_VIDEO,
                AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenVideo
            ),
            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenNative
            ),
            /* backfill */
            Pair(
                ADLoaderType.INTERSTITIAL_BACKFILL,
                AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenBackfill
            )
        )
    }

    /**
     * Cash box close tries SSP and then native, with placement IDs from the cashBox group.
     */
    private fun makeQueueCashBoxClose(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.cashBox.interstitialCloseSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.cashBox.interstitialCloseNative
            )
        )
    }

    /**
     * Pop pop box open uses the same four-step interstitial order, with placement IDs from the
     * poppopBox group.
     */
    private fun makeQueuePopPopBoxOpen(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* video */
            Pair(
                ADLoaderType.INTERSTITIAL_VIDEO,
                AppConstants.Setting.Advertise.placement.poppopBox.interstitialOpenVideo
            ),
            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.poppopBox.interstitialOpenSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.poppopBox.interstitialOpenNative
            ),
            /* backfill */
            Pair(
                ADLoaderType.INTERSTITIAL_BACKFILL,
                AppConstants.Setting.Advertise.placement.poppopBox.interstitialOpenBackfill
            )
        )
    }

    /**
     * Pop pop box close tries SSP and then native, with placement IDs from the poppopBox group.
     */
    private fun makeQueuePopPopBoxClose(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.poppopBox.interstitialCloseSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.poppopBox.interstitialCloseNative
            )
        )
    }

    /**
     * Attendance box open uses the four-step interstitial order, with placement IDs from the
     * attendanceBox group.
     */
    private fun makeQueueAttendanceBoxOpen(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* video */
            Pair(
                ADLoaderType.INTERSTITIAL_VIDEO,
                AppConstants.Setting.Advertise.placement.attendanceBox.interstitialOpenVideo
            ),
            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.attendanceBox.interstitialOpenSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.attendanceBox.interstitialOpenNative
            ),
            /* backfill */
            Pair(
                ADLoaderType.INTERSTITIAL_BACKFILL,
                AppConstants.Setting.Advertise.placement.attendanceBox.interstitialOpenBackfill
            )
        )
    }

    /**
     * Attendance box close tries SSP and then native, with placement IDs from the attendanceBox
     * group.
     */
    private fun makeQueueAttendanceBoxClose(): List<Pair<ADLoaderType, String>> {
        return listOf(
            /* ssp */
            Pair(
                ADLoaderType.INTERSTITIAL,
                AppConstants.Setting.Advertise.placement.attendanceBox.interstitialCloseSSP
            ),
            /* native */
            Pair(
                ADLoaderType.INTERSTITIAL_NATIVE,
                AppConstants.Setting.Advertise.placement.attendanceBox.interstitialCloseNative
            )
        )
    }

    /**
     * One value per event, each mapped to its own list builder in createADQueue; every value
     * ending in OPEN gets a four-entry list and every value ending in CLOSE gets a two-entry list.
     */
    enum class ADQueueType {
        TICKET_OPEN,
        TICKET_CLOSE,
        RV_TICKET_OPEN,
        RV_TICKET_CLOSE,
        CASH_BOX_OPEN,
        CASH_BOX_CLOSE,
        POP_POP_BOX_OPEN,
        POP_POP_BOX_CLOSE,
        ATTENDANCE_BOX_OPEN,
        ATTENDANCE_BOX_CLOSE
    }
}
