/*
 * writeToParcel writes advertiseID, title, contactID and state in order, and CREATOR reads them
 * back in that order. An inquiry that follows no earlier one carries the defaults "" and 0.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The offer a reward inquiry is about ("parcel:reward-inquiry"), and the earlier inquiry it
 * follows (contactID, state), if any.
 */
data class RewardInquiryParcel(
    val advertiseID: String,
    val title: String,
    val contactID: String = "",
    val state: Int = 0,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardInquiryParcel> {
            override fun createFromParcel(source: Parcel): RewardInquiryParcel =
                RewardInquiryParcel(source.readString()!!, source.readString()!!, source.readString()!!, source.readInt())

            override fun newArray(size: Int): Array<RewardInquiryParcel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(target: Parcel, flags: Int) {
        target.writeString(advertiseID)
        target.writeString(title)
        // contactID is written even when it is the default "", so the reader's !! always finds a
        // string.
        target.writeString(contactID)
        target.writeInt(state)
    }
}
