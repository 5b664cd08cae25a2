/*
 * writeToParcel writes advertiseID, title, reward and currentPos in that order, and CREATOR reads
 * them back in the same order. Reordering only one side shifts every field after the change.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The offer the offerwall list opens, and its row (currentPos) to report back.
 */
data class OfferWallParcel(
    val advertiseID: String,
    val title: String,
    val reward: Int,
    val currentPos: Int,
) : Parcelable {
    companion object {
        const val NAME = "parcel:offerwall-view"

        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferWallParcel> {
            // Both strings are read with !!, so a null string would throw here. writeToParcel only
            // writes the non-null properties.
            override fun createFromParcel(source: Parcel): OfferWallParcel =
                OfferWallParcel(source.readString()!!, source.readString()!!, source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<OfferWallParcel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(target: Parcel, flags: Int) {
        target.writeString(advertiseID)
        target.writeString(title)
        target.writeInt(reward)
        target.writeInt(currentPos)
    }
}
