/*
 * Captures the SDK's coin balance, ticket count, account and notification settings as a
 * Parcelable. Only pageCode must be passed in, because the other defaults read live values from
 * AppDataStore and PrefRepository. writeToParcel and CREATOR must use the same field order.
 */
package com.zenrovel.sdk.cashbutton.core.external.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * Defaults are read at each construction. createFromParcel passes every argument, so it never
 * reads the stores.
 */
@Deprecated("this data class is not supported")
data class BroadcastExternalDataParcel(
    val coin: Int = AppDataStore.Coin.balance,
    val ticket: Int = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount,
    val pageCode: String,
    val userID: String = PrefRepository.Account.userID,
    val useCash: Boolean = PrefRepository.NotificationBar.useCash,
    val useCashNotify: Boolean = PrefRepository.NotificationBar.useCashNotify,
    val usePopPopBox: Boolean = PrefRepository.Account.allowCashPopNotificationBar,
    val popPopBoxAvailable: Boolean = PrefRepository.PopPopBox.isAvailable,
    val inviteCode: String = PrefRepository.Account.inviteCode,
    val outList: String = PrefRepository.OfferWall.outList
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order is two ints, two strings, four booleans written as 1/0 ints, then two strings.
     * Reordering any write shifts every field read after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(coin)
        out.writeInt(ticket)
        out.writeString(pageCode)
        out.writeString(userID)
        out.writeInt(if (useCash) 1 else 0)
        out.writeInt(if (useCashNotify) 1 else 0)
        out.writeInt(if (usePopPopBox) 1 else 0)
        out.writeInt(if (popPopBoxAvailable) 1 else 0)
        out.writeString(inviteCode)
        out.writeString(outList)
    }

    companion object {
        const val NAME = "parcel:external:broadcast"

        @JvmField
        val CREATOR: Parcelable.Creator<BroadcastExternalDataParcel> =
            object : Parcelable.Creator<BroadcastExternalDataParcel> {
                // Any nonzero int reads as true. The !! throws if a string slot holds null.
                override fun createFromParcel(source: Parcel): BroadcastExternalDataParcel =
                    BroadcastExternalDataParcel(
                        coin = source.readInt(),
                        ticket = source.readInt(),
                        pageCode = source.readString()!!,
                        userID = source.readString()!!,
                        useCash = source.readInt() != 0,
                        useCashNotify = source.readInt() != 0,
                        usePopPopBox = source.readInt() != 0,
                        popPopBoxAvailable = source.readInt() != 0,
                        inviteCode = source.readString()!!,
                        outList = source.readString()!!
                    )

                override fun newArray(size: Int): Array<BroadcastExternalDataParcel?> =
                    arrayOfNulls(size)
            }
    }
}
