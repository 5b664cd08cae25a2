/*
 * Packs a broadcast data type, a landing type and a landing detail string into a Parcelable. Both
 * enums travel as their constant names and are restored by name.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.AppBroadcastDataType
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType

public data class BroadcastDataParcel(
    val broadcastDataType: AppBroadcastDataType = AppBroadcastDataType.NONE,
    val landingType: AppLandingType = AppLandingType.NONE,
    val landingDetail: String = ""
) : Parcelable {

    /**
     * valueOf throws IllegalArgumentException if a name read back matches no constant of its enum.
     */
    private constructor(parcel: Parcel) : this(
        broadcastDataType = AppBroadcastDataType.valueOf(parcel.readString()!!),
        landingType = AppLandingType.valueOf(parcel.readString()!!),
        landingDetail = parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The write order here must match the read order in the private constructor: data type,
        // then landing type, then detail.
        writeString(broadcastDataType.name)
        writeString(landingType.name)
        writeString(landingDetail)
    }

    companion object {
        public const val NAME = "parcel:broadcast"

        @JvmField
        public val CREATOR: Parcelable.Creator<BroadcastDataParcel> = object : Parcelable.Creator<BroadcastDataParcel> {
            override fun createFromParcel(parcel: Parcel): BroadcastDataParcel = BroadcastDataParcel(parcel)
            override fun newArray(size: Int): Array<BroadcastDataParcel?> = arrayOfNulls(size)
        }
    }
}
