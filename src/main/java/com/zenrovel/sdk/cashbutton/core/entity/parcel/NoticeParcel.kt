/*
 * Wraps a single notice ID as a Parcelable that is written and read back as one string.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class NoticeParcel(val noticeID: String) : Parcelable {
    companion object {
        const val NAME = "parcel:notice"

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoticeParcel> {
            override fun createFromParcel(source: Parcel): NoticeParcel {
                // The !! turns a null read into a NullPointerException, because noticeID is
                // declared non-null and cannot hold null.
                return NoticeParcel(noticeID = source.readString()!!)
            }

            override fun newArray(size: Int): Array<NoticeParcel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(target: Parcel, flags: Int) {
        target.also {
            it.writeString(noticeID)
        }
    }
}
