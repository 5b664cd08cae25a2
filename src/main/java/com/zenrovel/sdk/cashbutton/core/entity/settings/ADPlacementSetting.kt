/*
 * Groups string settings by area into one immutable value, with one nested value per area. Each
 * nested class holds only strings, so nothing here is computed or checked beyond what a data class
 * generates: equality, copy and toString.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

/**
 * All seven properties are non-null, so every area's value must be built before this one.
 */
data class ADPlacementSetting(
    val inApp: InApp,
    val cashButton: CashButton,
    val cashTicket: CashTicket,
    val rvTicket: RvTicket,
    val cashBox: CashBox,
    val poppopBox: PopPopBox,
    val attendanceBox: AttendanceBox
) {
    /**
     * InApp alone has cpcReward and has no popup strings.
     */
    data class InApp(
        val linearSSP: String,
        val linearNative: String,
        val cpcReward: String,
    )

    /**
     * CashButton holds only the two popup strings.
     */
    data class CashButton(
        val popupSSP: String,
        val popupNative: String,
    )

    /**
     * CashBox, PopPopBox and AttendanceBox repeat these nine fields in this order, but as separate
     * types their values never compare equal.
     */
    data class CashTicket(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )

    /**
     * RvTicket has the same seven fields as CashTicket minus the two popup strings.
     */
    data class RvTicket(
        val linearSSP: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )

    data class CashBox(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )

    data class PopPopBox(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )

    data class AttendanceBox(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )
}
