/*
 * Carries one banking product's name, won and cash amounts, icon URL and icon background resource
 * between Android components as a Parcelable.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

public data class BankingProductParcel(val name: String = "",
                                       var won: Int = 0,
                                       var cash: Int = 0,
                                       var iconUrl: String = "",
                                       var iconBgResId: Int = 0) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other mixes up the values. The !! makes a null string read throw.
     */
    private constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        won = parcel.readInt(),
        cash = parcel.readInt(),
        iconUrl = parcel.readString()!!,
        iconBgResId = parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeInt(won)
        writeInt(cash)
        writeString(iconUrl)
        writeInt(iconBgResId)
    }

    companion object {
        public const val NAME = "parcel:banking-list"

        @JvmField
        public val CREATOR: Parcelable.Creator<BankingProductParcel> = object : Parcelable.Creator<BankingProductParcel> {
            override fun createFromParcel(parcel: Parcel): BankingProductParcel = BankingProductParcel(parcel)
            override fun newArray(size: Int): Array<BankingProductParcel?> = arrayOfNulls(size)
        }
    }
}
