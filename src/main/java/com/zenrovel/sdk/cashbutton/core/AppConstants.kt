/*
 * Keeps the SDK's process-wide values in nested singleton objects. Device reads from the system,
 * and Account derives its values from PrefRepository.Account on each access. Most Setting objects
 * start at built-in defaults and have private setters, so outside code changes them through their
 * updateSettings methods; a few vars, such as hasCommentPopup, usePrivateDns and
 * useHaruNotification, stay openly writable. PopPopBox.usePopPopBox and Ticket.use keep no field
 * and go straight to PrefRepository, while CashButton and CashRoulette are fixed at build time.
 */
package com.zenrovel.sdk.cashbutton.core

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.roulette.RouletteInfoEntity
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADPlacementSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.AppInfoSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ButtonRefreshSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashWithdrawSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.GuideSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.InviteSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.PopADSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RvTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.SlideADSetting
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * The device, the account and the server settings (AppSettingsSynchronization writes them).
 */
internal object AppConstants {
    const val DEFAULT_VALUE_INT = -1

    object Device {
        /**
         * ANDROID_ID can come back null from Settings.Secure; that case yields an empty string,
         * not null.
         */
        @SuppressLint("HardwareIds")
        fun getAndroidID(): String =
            Settings.Secure.getString(CashButtonConfig.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        /**
         * True on API level 21 (Lollipop) or later.
         */
        val allowAdsApiLevel: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    object Account {
        /**
         * Logged in means a non-empty stored access token. Both getters read PrefRepository anew
         * on each access, so they follow a logout or login without a refresh.
         */
        val isLogin: Boolean get() = PrefRepository.Account.accessToken.isNotEmpty()
        val userID: String get() = PrefRepository.Account.userID

        /** Korean age from the stored birth year, 0 when it is unknown. */
        val age: Int get() = PrefRepository.Account.birthYear.toIntOrNull()?.let { DateTime().year - it + 1 } ?: 0

        /** Birth years that may join: from 100 years back to 14 years old. */
        val ageRange: Pair<Int, Int> get() = Pair(DateTime().year - 100, DateTime().year - 14)
    }

    /**
     * Apart from the PrefRepository-backed values, every setting here is a plain field that lives
     * only in memory for the process.
     */
    object Setting {
        object App {
            var buttonRefresh = ButtonRefreshSetting(term = 0, cash = 0, maximumCash = 100, animationInterval = 250)
                private set
            /**
             * Stays null until a response carries a slide-ad section. Since updateSettings skips
             * null arguments, it can't be cleared that way once it is set.
             */
            var slideAD: SlideADSetting? = null
                private set
            var popAD = PopADSetting(closeDelay = 1_500, position = 0.5f, interval = 1)
                private set
            var invite = InviteSetting(dailyLimit = 0)
                private set
            var cashWithdraw = CashWithdrawSetting(exchangeRate = 1f, commission = 0, onetimeLimit = 0)
                private set
            var cashTicket = CashTicketSetting(period = 0, limitCount = 0, position = 0.5f, interval = 1)
                private set
            var rvTicket = RvTicketSetting(period = 0, limitCount = 0)
                private set
            /**
             * Has no private setter because AppInfo.updateSettings, which is outside this object,
             * writes it.
             */
            var hasCommentPopup = false

            /** A section the response lacks keeps its current value. */
            fun updateSettings(
                buttonRefresh: ButtonRefreshSetting?, slideAD: SlideADSetting?, popAD: PopADSetting?, invite: InviteSetting?,
                cashWithdraw: CashWithdrawSetting?, cashTicket: CashTicketSetting?, rvTicket: RvTicketSetting?,
            ) {
                // Each section is replaced whole, not merged field by field.
                buttonRefresh?.let { this.buttonRefresh = it }
                slideAD?.let { this.slideAD = it }
                popAD?.let { this.popAD = it }
                invite?.let { this.invite = it }
                cashWithdraw?.let { this.cashWithdraw = it }
                cashTicket?.let { this.cashTicket = it }
                rvTicket?.let { this.rvTicket = it }
            }
        }

        object AppInfo {
            var name = ""
                private set
            var initial = ""
                private set
            var useExcludeADNetwork = false
                private set
            var useExcludeBoxADNetwork = false
                private set
            var useExcludeTicketADNetwork = false
                private set
            /**
             * A Float kept exactly as given; nothing here checks its range.
             */
            var positionExcludeADNetwork = 1.2f
                private set
            var storeSetting: AppInfoSetting.StoreSetting? = null
                private set
            /**
             * Compares ignoring case, so "HARU" or "Haru" also counts.
             */
            val isHaruWeatherApp: Boolean get() = initial.equals("haru", true)

            /** The "store" section gives the store page and whether to ask for a review. */
            fun updateSettings(
                name: String, initial: String, useExcludeADNetwork: Boolean, useExcludeBoxADNetwork: Boolean,
                useExcludeTicketADNetwork: Boolean, positionExcludeADNetwork: Float, googlePlayNoReview: JSONObject?,
            ) {
                // Unlike App.updateSettings, every field is overwritten on each call, even when
                // the store section is missing.
                this.name = name
                this.initial = initial
                this.useExcludeADNetwork = useExcludeADNetwork
                this.useExcludeBoxADNetwork = useExcludeBoxADNetwork
                this.useExcludeTicketADNetwork = useExcludeTicketADNetwork
                this.positionExcludeADNetwork = positionExcludeADNetwork
                // A missing store section sets storeSetting to null and, on the next line,
                // hasCommentPopup to false, which clears values an earlier call may have set.
                this.storeSetting = googlePlayNoReview?.let { AppInfoSetting.StoreSetting(url = it.toStringValue("url")) }
                App.hasCommentPopup = googlePlayNoReview?.toBooleanValue("commentPopup") ?: false
            }
        }

        object Advertise {
            var network = ADNetworkSetting(
                igaWorks = ADNetworkSetting.IGAWorks(appKey = "", hashKey = ""),
                // AD MANPLUS's codes are numbers (RewardCpcBannerView reads them as such): 0 (no
                // section, no ad) until the settings come
                manPlus = ADNetworkSetting.ManPlus(publisherCode = "0", mediaCode = "0"),
                unityAds = ADNetworkSetting.UnityAds(gameID = ""),
                vungle = ADNetworkSetting.Vungle(appID = ""),
                zenvitec = ADNetworkSetting.Zenvitec(nativeUnitID = "", feedUnitID = "", popUnitID = ""),
                mobon = ADNetworkSetting.Mobon(mediaKey = ""),
            )
                private set
            /**
             * Every placement id starts empty, apart from the third InApp argument, which starts
             * as "0".
             */
            var placement = ADPlacementSetting(
                inApp = ADPlacementSetting.InApp("", "", "0"),
                cashButton = ADPlacementSetting.CashButton("", ""),
                cashTicket = ADPlacementSetting.CashTicket("", "", "", "", "", "", "", "", ""),
                rvTicket = ADPlacementSetting.RvTicket("", "", "", "", "", "", ""),
                cashBox = ADPlacementSetting.CashBox("", "", "", "", "", "", "", "", ""),
                poppopBox = ADPlacementSetting.PopPopBox("", "", "", "", "", "", "", "", ""),
                attendanceBox = ADPlacementSetting.AttendanceBox("", "", "", "", "", "", "", "", ""),
            )
                private set
            /**
             * Writable from anywhere; no updateSettings method here touches it.
             */
            var usePrivateDns = false

            /**
             * The two overloads are chosen by argument type. Each swaps the whole network or
             * placement object, so every field comes from the new object and none is kept from the
             * old one.
             */
            fun updateSettings(adNetworkSetting: ADNetworkSetting) {
                this.network = adNetworkSetting
            }

            fun updateSettings(adPlacementSetting: ADPlacementSetting) {
                this.placement = adPlacementSetting
            }
        }

        /**
         * Compile-time constants; no settings response changes them.
         */
        object CashButton {
            const val alpha = 0.5f
            const val startPositionX = -999f
            const val startPositionY = -999f
            const val useOverlayButton = true
        }

        /**
         * Starts switched off, with the same pop-ad defaults as PopPopBox and AttendanceBox.
         */
        object CashBox {
            var useCashBox = false
                private set
            var passNoAD = false
                private set
            var popAD = PopADSetting(closeDelay = 1_500, position = 0.5f, interval = 1)
                private set

            /**
             * Unlike App.updateSettings, it takes a non-null popAD and overwrites all three values
             * on each call.
             */
            fun updateSettings(_useCashBox: Boolean, _passNoAD: Boolean, _PopAD: PopADSetting) {
                useCashBox = _useCashBox
                passNoAD = _passNoAD
                popAD = _PopAD
            }
        }

        object PopPopBox {
            /**
             * Keeps no field: reads and writes go through PrefRepository.PopPopBox.usePopPopBox,
             * so the value is whatever that store holds, even before updateSettings runs.
             */
            var usePopPopBox: Boolean
                get() = PrefRepository.PopPopBox.usePopPopBox
                private set(value) {
                    PrefRepository.PopPopBox.usePopPopBox = value
                }
            var passNoAD = false
                private set
            var popAD = PopADSetting(closeDelay = 1_500, position = 0.5f, interval = 1)
                private set
            /**
             * Empty until updateSettings supplies a logo.
             */
            var cashPopLogo = ""
                private set

            fun updateSettings(cashPopLogo: String, _usePoppopBox: Boolean, _passNoAD: Boolean, _PopAD: PopADSetting) {
                this.cashPopLogo = cashPopLogo
                usePopPopBox = _usePoppopBox
                passNoAD = _passNoAD
                popAD = _PopAD
            }
        }

        object AttendanceBox {
            var useAttendanceBox = false
                private set
            var passNoAD = false
                private set
            var popAD = PopADSetting(closeDelay = 1_500, position = 0.5f, interval = 1)
                private set

            fun updateSettings(_useAttendanceBox: Boolean, _passNoAD: Boolean, _PopAD: PopADSetting) {
                useAttendanceBox = _useAttendanceBox
                passNoAD = _passNoAD
                popAD = _PopAD
            }
        }

        object Ticket {
            /** Kept in PrefRepository.Ticket.use, where the ticket views read it. */
            var use: Boolean
                get() = PrefRepository.Ticket.use
                set(value) {
                    // The setter is public, so any code in the module can switch tickets on or
                    // off.
                    PrefRepository.Ticket.use = value
                }
        }

        object Mission {
            var attendance = ""
                private set
            /**
             * Starts from GuideSetting's own defaults until updateSettings runs.
             */
            var guideSetting = GuideSetting()
                private set

            fun updateSettings(attendance: String, guideSetting: GuideSetting) {
                this.attendance = attendance
                this.guideSetting = guideSetting
            }
        }

        object NewsPicks {
            var use = false
                private set

            /**
             * Starts false until updateSettings passes true.
             */
            fun updateSettings(use: Boolean) {
                this.use = use
            }
        }

        object NotificationBar {
            /**
             * Both default to true, so the notification bar and its guide are on until a response
             * says otherwise.
             */
            var use = true
                private set
            var guide = true
                private set
            /**
             * Public and left out of updateSettings, so it changes only by direct assignment.
             */
            var useHaruNotification = false

            fun updateSettings(use: Boolean, guide: Boolean) {
                this.use = use
                this.guide = guide
            }
        }

        object BubbleTip {
            var dayInterval = 1
                private set
            /**
             * A Long, unlike dayInterval; updateSettings replaces both together.
             */
            var closeInterval = 5_000L
                private set

            fun updateSettings(dayInterval: Int, closeInterval: Long) {
                this.dayInterval = dayInterval
                this.closeInterval = closeInterval
            }
        }

        /**
         * The map is built once, when CashRoulette is first used; with mapOf, a repeated id would
         * keep only its last plate.
         */
        object CashRoulette {
            /**
             * The plates of the roulettes this SDK draws, by rouletteID (the ids the list colours):
             * the angle the plate stops at for a win and those for a miss, and the tickets a spin needs.
             */
            val infoTable: Map<String, RouletteInfoEntity> = mapOf(
                plate("cd9701659e3142fabeb812c883555855", R.drawable.avtcb_ir_cash_roulette_600_list, 600, 1),
                plate("c5861a343270469e8ab7ad96cc9ff65d", R.drawable.avtcb_ir_cash_roulette_50_list, 50, 1),
                plate("7757eca039204d55a70e57be0b58317d", R.drawable.avtcb_ir_cash_roulette_lucky_list, 1000, 3),
                plate("e9fbcf2c4dec4d99a22b18178ead8121", R.drawable.avtcb_ir_cash_roulette_7000_list, 7000, 5),
            )

            /**
             * Only the plate drawable, the win amount and the ticket count differ between plates.
             * For example, the lucky plate pays 1000 for 3 tickets, while the 50 and 600 plates
             * each need 1.
             */
            private fun plate(rouletteID: String, plateResId: Int, winAmount: Int, ticketCount: Int) = rouletteID to RouletteInfoEntity(
                plateResId, R.drawable.avtcb_ir_cash_roulette_bet, R.drawable.avtcb_vd_coin_16x16, 0f, winAmount,
                R.drawable.avtcb_vd_pick_boom, floatArrayOf(90f, 180f, 270f), 0, ticketCount
            )
        }
    }
}
