/*
 * Passes an inventory item's store ID, title and list adapter position through a Parcel. None of
 * its fields has a default value, so every field must be supplied.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

public data class InventoryDetailParcel(
    val storeID: String,
    val title: String,
    val adapterPosition: Int
) : Parcelable {

    /**
     * Restores the fields in the same storeID, title, adapterPosition order that writeToParcel
     * uses. A null string read fails on !!.
     */
    private constructor(parcel: Parcel) : this(
        storeID = parcel.readString()!!,
        title = parcel.readString()!!,
        adapterPosition = parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(storeID)
        writeString(title)
        writeInt(adapterPosition)
    }

    companion object {
        public const val NAME = "parcel:inventory-view"

        @JvmField
        public val CREATOR: Parcelable.Creator<InventoryDetailParcel> = object : Parcelable.Creator<InventoryDetailParcel> {
            override fun createFromParcel(parcel: Parcel): InventoryDetailParcel = InventoryDetailParcel(parcel)
            override fun newArray(size: Int): Array<InventoryDetailParcel?> = arrayOfNulls(size)
        }
    }
}
