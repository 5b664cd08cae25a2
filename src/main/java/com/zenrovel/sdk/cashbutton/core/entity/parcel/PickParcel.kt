/*
 * Sends a pick item through a Parcel: its ID, brand, title, integer amount, image URL and a
 * boolean flag. writeToParcel and Creator must keep identical field order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class PickParcel(
    val pickItemID: String,
    val brandName: String,
    val title: String,
    val amount: Int,
    val imageUrl: String,
    val absolute: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inside with(parcel), plain `this` means the Parcel, so the labeled this@PickParcel is
        // needed to reach the item's own properties.
        with(parcel) {
            writeString(this@PickParcel.pickItemID)
            writeString(this@PickParcel.brandName)
            writeString(this@PickParcel.title)
            writeInt(this@PickParcel.amount)
            writeString(this@PickParcel.imageUrl)
            // The flag is stored as an Int, 1 for true and 0 for false, and the reader maps any
            // nonzero value back to true.
            writeInt(if (this@PickParcel.absolute) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<PickParcel> {
        override fun createFromParcel(`in`: Parcel): PickParcel {
            // Arguments follow the exact order used in writeToParcel. A null string slot makes !!
            // throw NullPointerException.
            return PickParcel(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PickParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:pick-item"

        @JvmField
        val CREATOR: Parcelable.Creator<PickParcel> = Creator()
    }
}
