/*
 * Decides which bubble tip, if any, is due, and records when one is closed. Each isXxxTip property
 * is a getter that combines a preference flag with feature settings and live store state, so it is
 * evaluated fresh on every read. hasTips is true if any one tip is due. closeWithCondition
 * dismisses only the first due tip in its own order (attendance, cash button, empty coin, ticket,
 * cash box, pop-pop box). That order differs from the order in hasTips, so two tips due at once
 * need two closes.
 */
package com.zenrovel.sdk.cashbutton.core.common

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime

object BubbleTipsHelper {
    const val NAME: String = "BubbleTipsHelper"

    /**
     * Day of the year, 1 to 366. It is stored as the close marker for the daily tips and restarts
     * at 1 each new year.
     */
    private val todayForYear: Int
        get() = DateTime.now().dayOfYear().get()

    /**
     * Sum of both receivable counts, so 2 plus 1 gives 3. Any positive total qualifies the ticket
     * tip.
     */
    private val ticketCount: Int
        get() = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount

    val isCashButtonTip: Boolean
        get() = PrefRepository.Tips.showCashButtonFirstGuideTips && PrefRepository.Account.coin > 0
    val isAttendanceBoxButtonTip: Boolean
        get() = PrefRepository.Tips.showAttendanceBoxTips
                && AppConstants.Setting.AttendanceBox.useAttendanceBox
                && AppDataStore.AttendanceBox.isAvailable
                && AppDataStore.Coin.balance == 0
                && PrefRepository.Tips.showAttendanceBoxDailyGuideTips

    val isTicketButtonTip: Boolean
        get() = PrefRepository.Ticket.use
                && PrefRepository.Tips.showCashTicketFirstGuideTips
                && this.ticketCount > 0

    val isCashBoxTip: Boolean
        get() = PrefRepository.Tips.showCashBoxTips
                && AppConstants.Setting.CashBox.useCashBox
                && AppDataStore.CashBox.isAvailable
                && AppDataStore.CashUpButton.type == CashUpBoxType.CASH_BOX

    val isPopPopBoxTip: Boolean
        get() = PrefRepository.Tips.showPopPopBoxTips
                && AppConstants.Setting.PopPopBox.usePopPopBox
                && AppDataStore.PopPopBox.isAvailable
                && AppDataStore.CashUpButton.type == CashUpBoxType.POPPOP_BOX

    /**
     * Requires that no attendance box is available, while the attendance tip requires one. So this
     * tip and the attendance tip are never due together.
     */
    val isEmptyCoinTip: Boolean
        get() = (PrefRepository.Tips.hasShowEmptyCoinTips
                && AppDataStore.Coin.balance == 0
                && !AppDataStore.AttendanceBox.isAvailable)
    val hasTips: Boolean get() {
        return isAttendanceBoxButtonTip || isCashButtonTip || isTicketButtonTip || isCashBoxTip || isPopPopBoxTip || isEmptyCoinTip
    }

    /**
     * Only one branch runs per call, so each call closes at most one tip. If no tip is due,
     * nothing is written.
     */
    fun closeWithCondition() {
        when {
            isAttendanceBoxButtonTip -> {
                PrefRepository.Tips.showAttendanceBoxDailyGuideTips = false
                PrefRepository.Tips.showAttendanceBoxTipDateTime = todayForYear
            }
            isCashButtonTip -> {
                PrefRepository.Tips.showCashButtonFirstGuideTips = false
            }
            isEmptyCoinTip -> {
                PrefRepository.Tips.showDashBoardEmptyCoinTipsCount = 0
            }
            isTicketButtonTip -> {
                PrefRepository.Tips.showCashTicketFirstGuideTips = false
            }
            // The cash box and pop-pop box branches record today's day instead of clearing a flag.
            // showCashBoxTips and showPopPopBoxTips are left unchanged here.
            isCashBoxTip -> {
                PrefRepository.Tips.showCashBoxTipsDateTime = todayForYear
            }
            isPopPopBoxTip -> {
                PrefRepository.Tips.showPopPopBoxTipDateTime = todayForYear
            }
        }
    }
}
