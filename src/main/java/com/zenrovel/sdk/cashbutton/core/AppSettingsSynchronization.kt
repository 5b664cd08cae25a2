/*
 * Turns a settings response into typed setting objects and writes them into AppConstants.Setting
 * and AppDataStore.AppSettings. Each section of the response is optional, and a null section is
 * skipped, so this code does not touch that section's store. Some sections are written as soon as
 * they are parsed. Seven others are collected into locals and handed together to
 * AppConstants.Setting.App.updateSettings, and absent ones arrive there as null. The callback runs
 * after all stores are written on success, and also on failure, so the caller can go on either
 * way.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.entity.settings.ButtonRefreshSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashWithdrawSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.GuideSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.InviteSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.PopADSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RvTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.SlideADSetting
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toFloatValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

import org.json.JSONException

internal class AppSettingsSynchronization(private val callback: () -> Unit) : IEnvelopeCallback<ResSettings> {

    /**
     * If any parsing helper throws, the method stops at that point, so later sections, the App
     * update and the callback are not reached.
     */
    @Throws(JSONException::class)
    override fun onSuccess(success: ResSettings) {
        // term falls back to 0 and animationInterval to 250, while cash and maximumCash are read
        // with no explicit fallback.
        val buttonRefresh = success.buttonRefresh?.run {
            ButtonRefreshSetting(
                term = this.toIntValue("term", 0),
                cash = this.toIntValue("cash"),
                maximumCash = this.toIntValue("maximumCash"),
                animationInterval = this.toLongValue("animationInterval", 250),
            )
        }

        val slideAD = success.slideAD?.run {
            SlideADSetting(
                overCount = this.toIntValue("overCount"),
                benefitOverCount = this.toIntValue("benefitOverCount"),
            )
        }

        val popAD = success.popAD?.run {
            // The list starts empty, so a missing intervalPolicy array still gives a PopADSetting
            // with an empty list, not null.
            var intervalPolicy: ArrayList<PopADSetting.IntervalPolicy> = arrayListOf()
            this.toJSONArrayValue("intervalPolicy")?.run {
                // until feeds the array's elements to the lambda as item, and each item it passes
                // is appended as an IntervalPolicy of max and interval, in order.
                this.until { item ->
                    intervalPolicy.add(
                        PopADSetting.IntervalPolicy(
                            max = item.toIntValue("max"),
                            interval = item.toIntValue("interval")
                        )
                    )
                }
            }

            // bannerCenter falls back to false and closeButtonSize to 1f; closeDelay, position and
            // interval have no explicit fallback.
            PopADSetting(
                closeDelay = this.toIntValue("closeDelay"),
                position = this.toFloatValue("position"),
                interval = this.toIntValue("interval"),
                bannerCenter = this.toBooleanValue("bannerCenter", false),
                closeButtonSize = this.toFloatValue("closeButtonSize", 1f),
                intervalPolicy = intervalPolicy
            )
        }

        val invite = success.invite?.run {
            InviteSetting(
                dailyLimit = this.toIntValue("dailyLimit"),
                useInvite = this.toBooleanValue("useInvite")
            )
        }

        val cashWithdraw = success.cashWithdraw?.run {
            CashWithdrawSetting(
                exchangeRate = this.toFloatValue("exchangeRate"),
                commission = this.toIntValue("commission"),
                onetimeLimit = this.toIntValue("onetimeLimit")
            )
        }

        // Ticket has no setting object; only its use flag is written directly, and only when the
        // ticket section exists.
        success.ticket?.run { AppConstants.Setting.Ticket.use = this.toBooleanValue("use") }

        val cashTicket = success.cashTicket?.run {
            CashTicketSetting(
                period = this.toIntValue("period"),
                limitCount = this.toIntValue("limitCount"),
                position = this.toFloatValue("position"),
                interval = this.toIntValue("interval")
            )
        }

        // The response's cashRvTicket section becomes the rvTicket setting.
        val rvTicket = success.cashRvTicket?.run {
            RvTicketSetting(
                period = this.toIntValue("period"),
                limitCount = this.toIntValue("limitCount")
            )
        }

        // positionExcludeADNetwork falls back to 1.2f, and the store object is passed on as
        // googlePlayNoReview.
        success.appInfo?.run {
            AppConstants.Setting.AppInfo.updateSettings(
                name = this.toStringValue("name"),
                initial = this.toStringValue("initial"),
                useExcludeADNetwork = this.toBooleanValue("useExcludeADNetwork"),
                useExcludeBoxADNetwork = this.toBooleanValue("useExcludeBoxADNetwork"),
                useExcludeTicketADNetwork = this.toBooleanValue("useExcludeTicketADNetwork"),
                positionExcludeADNetwork = this.toFloatValue("positionExcludeADNetwork", 1.2f),
                googlePlayNoReview = this.toJSONObjectValue("store")
            )
        }

        success.mission?.run {
            // The default keeps attendance hidden. It is replaced only when guide and
            // guide.attendance are both present as objects, e.g.
            // {"guide":{"attendance":{"show":true,"dayInterval":3}}} gives Attendance(show = true,
            // dayInterval = 3).
            var guideSetting = GuideSetting(GuideSetting.Attendance(false))
            if (this.has("guide")) {
                this.toJSONObjectValue("guide")?.apply {
                    // ATTENDANCE
                    if (this.has("attendance")) {
                        this.toJSONObjectValue("attendance")?.apply {
                            val show = this.toBooleanValue("show")
                            val dayInterval = this.toIntValue("dayInterval")
                            guideSetting = GuideSetting(GuideSetting.Attendance(show = show, dayInterval = dayInterval))
                        }

                    }
                }
            }

            // Mission settings are written even without a guide, carrying the hidden default.
            AppConstants.Setting.Mission.updateSettings(
                attendance = this.toStringValue("attendance"),
                guideSetting = guideSetting
            )
        }


        // BOX
        success.cashBox?.run {
            // When popAD is present, its closeDelay and position are read; otherwise closeDelay
            // 1500 and position 0.5f are used. In both cases interval is fixed at 1.
            val cashBoxPopAD = this.toJSONObjectValue("popAD")?.run {
                PopADSetting(
                    closeDelay = this.toIntValue("closeDelay"),
                    position = this.toFloatValue("position"),
                    interval = 1
                )
            } ?: run {
                // DEFAULT VALUE
                PopADSetting(closeDelay = 1_500, position = 0.5f, interval = 1)
            }

            AppConstants.Setting.CashBox.updateSettings(
                _useCashBox = this.toBooleanValue("useCashBox"),
                _passNoAD = this.toBooleanValue("passNoAD"),
                _PopAD = cashBoxPopAD
            )
        }

        success.poppopBox?.run {
            // Same popAD reading and defaults as the cash box above.
            val poppopPopAD = this.toJSONObjectValue("popAD")?.run {
                PopADSetting(
                    closeDelay = this.toIntValue("closeDelay"),
                    position = this.toFloatValue("position"),
                    interval = 1
                )
            } ?: run {
                // DEFAULT VALUE
                PopADSetting(closeDelay = 1_500, position = 0.5f, interval = 1)
            }

            AppConstants.Setting.PopPopBox.updateSettings(
                cashPopLogo = this.toStringValue("cashPopLogo"),
                _usePoppopBox = this.toBooleanValue("usePoppopBox"),
                _passNoAD = this.toBooleanValue("passNoAD"),
                _PopAD = poppopPopAD
            )
        }

        success.attendanceBox?.run {
            // Same popAD reading and defaults as the cash box above.
            val attendanceBoxPopAD = this.toJSONObjectValue("popAD")?.run {
                PopADSetting(
                    closeDelay = this.toIntValue("closeDelay"),
                    position = this.toFloatValue("position"),
                    interval = 1
                )
            } ?: run {
                // DEFAULT VALUE
                PopADSetting(closeDelay = 1_500, position = 0.5f, interval = 1)
            }

            AppConstants.Setting.AttendanceBox.updateSettings(
                _useAttendanceBox = this.toBooleanValue("useAttendanceBox"),
                _passNoAD = this.toBooleanValue("passNoAD"),
                _PopAD = attendanceBoxPopAD
            )
        }

        // NOTIFICATION_BAR
        success.notificationBar?.run {
            // use falls back to true. guide is true unless a guide object exists, in which case
            // its nested guide key decides, still falling back to true; e.g.
            // {"guide":{"guide":false}} gives false.
            val use = this.toBooleanValue("use", true)
            val guide = this.toJSONObjectValue("guide")?.run {
                this.toBooleanValue("guide", true)
            } ?: run { true }

            AppConstants.Setting.NotificationBar.updateSettings(use = use, guide = guide)
        }

        // BUBBLE_TIP
        success.bubbleTip?.run {
            val dayInterval = this.toIntValue("dayInterval")
            val closeInterval = this.toLongValue("closeInterval")

            AppConstants.Setting.BubbleTip.updateSettings(dayInterval = dayInterval, closeInterval = closeInterval)
        }

        // NEWS_PICK
        success.news?.run {
            // return@run leaves only this block, so a news section without pick skips the
            // NewsPicks update while the rest of onSuccess continues.
            val pick = this.toJSONObjectValue("pick") ?: return@run
            val use = pick.toBooleanValue("use")

            AppConstants.Setting.NewsPicks.updateSettings(use)
        }

        // Locals from absent sections are passed here as null.
        AppConstants.Setting.App.updateSettings(
            buttonRefresh = buttonRefresh,
            slideAD = slideAD,
            popAD = popAD,
            invite = invite,
            cashWithdraw = cashWithdraw,
            cashTicket = cashTicket,
            rvTicket = rvTicket
        )


        // adNetwork and adPlacement are handed to AppDataStore.AppSettings as received, without
        // being parsed here.
        success.adNetwork?.run {
            AppDataStore.AppSettings.setADNetwork(this)
        }

        success.adPlacement?.run {
            AppDataStore.AppSettings.setADPlacement(this)
        }

        // The callback runs after every store write above and before the log line.
        this.callback()
        LogTracer.i { "AppDataStore#AppSettings -> synchronization -> getSettings -> onSuccess -> ${success.rawValue}" }
    }

    override fun onFailure(failure: EnvelopeFailure) {
        // On failure no setting is written; the caller is only released and the failure logged.
        this.callback()
        LogTracer.e { "AppDataStore#AppSettings -> synchronization -> getTicket -> onFailure -> ${failure.rawValue}" }
    }
}
