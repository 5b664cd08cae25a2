/*
 * Keeps the SDK's local state as properties of nested objects, each backed by the Pref delegate,
 * which reads and writes one SharedPreferences entry keyed by the object's simple name and the
 * property name. Lists are packed into strings, either comma-joined or as a JSON array, and
 * unpacked again on every read. clearAccounts and Account.clear remove entries by key prefix, so
 * the section names they match must stay in step with the object names.
 * CashButtonConfig.appContext must be set before any property is touched.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import android.content.Context
import android.content.SharedPreferences
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The SDK's preferences, one SharedPreferences file; each value is stored under "Section.name".
 */
internal object PrefRepository {
    /**
     * Looked up on every access rather than held, so appContext is resolved at the time of use;
     * Android caches the instance per file name.
     */
    private val preferences: SharedPreferences
        get() = CashButtonConfig.appContext.getSharedPreferences("zenrovel_cashbutton", Context.MODE_PRIVATE)

    private class Pref<T>(private val default: T) : ReadWriteProperty<Any, T> {
        // Renaming a property or its object changes this key, and any value stored under the old
        // key is then no longer read.
        private fun key(thisRef: Any, property: KProperty<*>) = "${thisRef.javaClass.simpleName}.${property.name}"

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T = with(preferences) {
            val key = key(thisRef, property)
            // The getter is chosen by the type of the default, so a default of any other type
            // throws. A stored value of a different type makes SharedPreferences throw
            // ClassCastException.
            when (default) {
                is String -> getString(key, default)
                is Int -> getInt(key, default)
                is Long -> getLong(key, default)
                is Float -> getFloat(key, default)
                is Boolean -> getBoolean(key, default)
                else -> throw IllegalArgumentException(key)
            } as T
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val key = key(thisRef, property)
            // Written through apply(), so the in-memory value changes at once and the disk write
            // follows in the background; a value of an unlisted type writes nothing.
            preferences.edit().apply {
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                }
            }.apply()
        }
    }

    /** Drops the signed-in user with everything kept for that user. */
    fun clearAccounts() {
        Account.clear()
        // The trailing dot in the match stops a section name from matching a longer name that
        // starts with it. Sections not listed here, such as Config, Tips, Log and CashButton,
        // survive a sign-out.
        listOf("CashBox", "PopPopBox", "AttendanceBox", "Ticket", "RvTicket", "IsNew", "NewsPick", "BankTransfer").let { sections ->
            preferences.edit().apply {
                preferences.all.keys.filter { key -> sections.any { key.startsWith("$it.") } }.forEach { remove(it) }
            }.apply()
        }
    }

    object Account {
        var accessToken by Pref("")
        var adid by Pref("")
        var allowCashPopNotificationBar by Pref(false)
        var allowNotificationBar by Pref(false)
        var userID by Pref("")
        /**
         * Held as the enum's value and turned back into UserProviderType through from on each
         * read; gender below works the same way.
         */
        private var providerTypeValue by Pref(UserProviderType.GUEST.value)
        var providerType: UserProviderType
            get() = UserProviderType.from(providerTypeValue)
            set(value) {
                providerTypeValue = value.value
            }
        var providerUserID by Pref("")
        var email by Pref("")
        var emailVerified by Pref(false)
        var phoneNumber by Pref("")
        var phoneNumberVerified by Pref(false)
        var nickname by Pref("")
        private var genderValue by Pref(UserGenderType.NONE.value)
        var gender: UserGenderType
            get() = UserGenderType.from(genderValue)
            set(value) {
                genderValue = value.value
            }
        var birthYear by Pref("")
        var inviteCode by Pref("")
        var termsType by Pref(0)
        var termsContent by Pref("")
        var userGroupName by Pref("")
        var userLevelUp by Pref(false)
        var updateZenvitecProfile by Pref(false)
        var cash by Pref(0)
        var coin by Pref(0)

        /** A linked (non-guest) user sees the dashboard banner. */
        fun isConditionToSeeTheDashBoardBanner(): Boolean = providerType != UserProviderType.GUEST

        fun clear() {
            preferences.edit().apply {
                // Keys that start with Account.allow survive, so the two notification-bar choices
                // outlive a sign-out. The rest of the section falls back to its defaults, which
                // puts providerTypeValue back to GUEST's value.
                preferences.all.keys.filter { it.startsWith("Account.") && !it.startsWith("Account.allow") }.forEach { remove(it) }
            }.apply()
        }
    }

    object Config {
        var isCheckShakeItAlarm by Pref(true)
        var snoozeExpireDate by Pref(0L)
    }

    object CashButton {
        /**
         * -999f marks a position that was never saved; hasPositionValue needs both coordinates to
         * differ from it.
         */
        var positionX by Pref(-999f)
        var positionY by Pref(-999f)
        val hasPositionValue: Boolean get() = positionX != -999f && positionY != -999f
    }

    object CashButtonAdvertise {
        var cpcAdsRewardAllow by Pref(false)
        var cpcAdsRewardAmount by Pref(0)
        var cpcAdsRewardFrequency by Pref(0L)
        var popupAdsViewCount by Pref(0)
    }

    object BuzzBenefit {
        var feedUnitID by Pref("")
        var popUnitID by Pref("")
    }

    object CashBox {
        var isAvailable by Pref(false)
        var isFirst by Pref(false)
        var showInterstitial by Pref(true)
        var cashBoxSyncTime by Pref(0L)
    }

    object PopPopBox {
        var isAvailable by Pref(false)
        var isFirst by Pref(false)
        var showInterstitial by Pref(true)
        var poppopBoxSyncTime by Pref(0L)
        var usePopPopBox by Pref(false)
        var cashPopFeedTotalReward by Pref(0)
    }

    object AttendanceBox {
        var isAvailable by Pref(false)
        var showInterstitial by Pref(true)
        var attendanceBoxSyncTime by Pref(0L)
    }

    object Ticket {
        var use by Pref(false)
        var quantity by Pref(0)
        var receivableCount by Pref(0)
        var conditionTime by Pref(0L)
    }

    object RvTicket {
        var receivableCount by Pref(0)
        var conditionTime by Pref(0L)
    }

    object Invite {
        var customMessage by Pref("")
    }

    object IsNew {
        var cashBalance by Pref(false)
        var inventory by Pref(false)
        var more by Pref(false)
        var newsPick by Pref(false)
        var offerwall by Pref(false)
        var pick by Pref(false)
    }

    object Log {
        var allowNotificationBarLogTime by Pref(0L)
        var feedVisitLogTime by Pref(0L)
        var offerWallVisitLogTime by Pref(0L)
        var popFeedVisitLogTime by Pref(0L)
    }

    object NewsPick {
        private var rewardedValue by Pref("")
        /**
         * Each read builds a fresh list from the stored string and drops empty parts, so changes
         * to that list are kept only when the list is assigned back.
         */
        var rewarded: MutableList<String>
            get() = rewardedValue.split(",").filter { it.isNotEmpty() }.toMutableList()
            set(value) {
                rewardedValue = value.joinToString(",")
            }
    }

    object NotificationBar {
        var useCash by Pref(true)
        var useCashNotify by Pref(true)
        var showBatteryIgnorePupupDateTime by Pref(0L)
        var guideShowDateTime by Pref(0L)
        /**
         * The default of 0 is already past, so this stays true until a future time in millis is
         * stored.
         */
        val isExpireBatteryOptimizationShowDateTime: Boolean get() = DateTime().millis > showBatteryIgnorePupupDateTime
    }

    object OfferWall {
        private var hiddenItemsValue by Pref("")
        var hiddenItems: Array<String>
            get() = hiddenItemsValue.split(",").filter { it.isNotEmpty() }.toTypedArray()
            set(value) {
                hiddenItemsValue = value.joinToString(",")
            }
        /**
         * Returns the stored comma-joined text as it is, for example "a,b" for hidden items a and
         * b.
         */
        val outList: String get() = hiddenItemsValue
    }

    object Platform {
        var crashLog by Pref("")
        var innerCrashLog by Pref("")
        var syncTimeNotifyService by Pref(0L)
    }

    object PopupNotice {
        private var oneTimesValue by Pref("")
        private var allDaysValue by Pref("")
        private var oneDaysValue by Pref("")
        /**
         * Entries are appended after a comma, so the stored text starts with one and the split
         * list begins with an empty entry: after addOneTime("7") with nothing stored, oneTimes
         * reads as ["", "7"].
         */
        val oneTimes: List<String> get() = oneTimesValue.split(",")
        val allDays: List<String> get() = allDaysValue.split(",")
        val oneDays: List<String> get() = oneDaysValue.split(",")

        fun addOneTime(popupID: String) {
            oneTimesValue = "$oneTimesValue,$popupID"
        }

        fun addAllDays(popupID: String) {
            allDaysValue = "$allDaysValue,$popupID"
        }

        /** Kept under today's date, so the popup comes back the next day. */
        fun addOneDays(popupID: String) {
            // Each entry is today's date as yyyyMMdd, then a colon, then the ID; nothing here
            // removes entries from past days.
            oneDaysValue = "$oneDaysValue,${DateTime().toString("yyyyMMdd")}:$popupID"
        }
    }

    object BankTransfer {
        /**
         * Stored as a JSON array of objects that the getter parses on each read; a missing field
         * reads as an empty string.
         */
        private var recentliesValue by Pref("[]")
        val recentlies: ArrayList<BankingRecentlyEntity>
            get() = ArrayList<BankingRecentlyEntity>().also { list ->
                val array = JSONArray(recentliesValue)
                for (index in 0 until array.length()) {
                    array.getJSONObject(index).let { json ->
                        list.add(
                            BankingRecentlyEntity(
                                bankCode = json.toStringValue("bankCode"),
                                bankName = json.toStringValue("bankName"),
                                bankIcon = json.toStringValue("bankIcon"),
                                imageUrl = json.toStringValue("imageUrl"),
                                bankAccountName = json.toStringValue("bankAccountName"),
                                bankAccountNumber = json.toStringValue("bankAccountNumber")
                            )
                        )
                    }
                }
            }

        /** The newest account first; two are kept. */
        fun addRecentlyAccount(entity: BankingRecentlyEntity) {
            // Any entry with the same bank code and account number is dropped first, so adding it
            // again moves it to the front: with [A, B] stored, adding B gives [B, A] and adding C
            // gives [C, A].
            val list = recentlies.filterNot { it.bankCode == entity.bankCode && it.bankAccountNumber == entity.bankAccountNumber }
            recentliesValue = JSONArray((listOf(entity) + list).take(2).map {
                JSONObject().put("bankCode", it.bankCode).put("bankName", it.bankName).put("bankIcon", it.bankIcon)
                    .put("imageUrl", it.imageUrl).put("bankAccountName", it.bankAccountName).put("bankAccountNumber", it.bankAccountNumber)
            }).toString()
        }
    }

    object Tips {
        var showCashButtonTips by Pref(true)
        var showCashButtonFirstGuideTips by Pref(true)
        var showCashButtonOverlayTips by Pref(true)
        var showCashButtonTipsRetryExpireDateTime by Pref(0L)
        val hasShowCashButtonTipsRetryExpireDateTime: Boolean get() = DateTime().millis > showCashButtonTipsRetryExpireDateTime
        var showCashTicketFirstGuideTips by Pref(true)
        var showCashBoxTips by Pref(true)
        var showCashBoxTipsDateTime by Pref(0)
        var showPopPopBoxTips by Pref(true)
        var showPopPopBoxTipDateTime by Pref(0)
        var showAttendanceBoxTips by Pref(true)
        var showAttendanceBoxTipDateTime by Pref(0)
        var showAttendanceBoxDailyGuideTips by Pref(true)
        var attendanceGuideShowDateTime by Pref(0L)
        var showDashBoardEmptyCoinTipsCount by Pref(0)
        /**
         * True for the first three counts, 0 through 2.
         */
        val hasShowEmptyCoinTips: Boolean get() = showDashBoardEmptyCoinTipsCount < 3
        var showOfferwallTotalRewardDateTime by Pref(0)
        /**
         * Compares today's yyyyMMdd as an Int with the stored Int, so with the default of 0 this
         * stays true until today's value is stored.
         */
        val hasOfferWallTotalRewardTips: Boolean get() = DateTime().toString("yyyyMMdd").toInt() != showOfferwallTotalRewardDateTime
        var showFeedTips by Pref(true)
        var showNewsPickTips by Pref(true)
        var showNotifyTips by Pref(false)
        var messageNotifyTips by Pref("")
    }
}
