/*
 * writeToParcel writes currentPos, the journey's enum name, and isHides as 1 or 0, and CREATOR
 * reads them back in that same order. The two sides must stay in step.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType

/**
 * What became of the offer of row currentPos ("parcel:offerwall-action-result"): its journey, and
 * whether the user hid it.
 */
data class OfferWallActionParcel(
    val currentPos: Int,
    val journeyState: OfferWallJourneyType,
    val isHides: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferWallActionParcel> {
            // valueOf throws IllegalArgumentException for a name with no matching constant, and !!
            // throws on a null string.
            override fun createFromParcel(source: Parcel): OfferWallActionParcel =
                OfferWallActionParcel(source.readInt(), OfferWallJourneyType.valueOf(source.readString()!!), source.readInt() != 0)

            override fun newArray(size: Int): Array<OfferWallActionParcel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(target: Parcel, flags: Int) {
        target.writeInt(currentPos)
        target.writeString(journeyState.name)
        // Example: row 3, hidden, is written as 3, then the state's name, then 1; reading turns
        // the 1 back into true.
        target.writeInt(if (isHides) 1 else 0)
    }
}
