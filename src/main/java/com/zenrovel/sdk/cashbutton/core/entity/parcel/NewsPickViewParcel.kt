/*
 * Packs a news ID with its reward cash amount and a scroll offset into a Parcelable. writeToParcel
 * and CREATOR handle the string first and then the two ints, in one shared order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class NewsPickViewParcel(
    val newsID: String,
    val rewardCash: Int = 0,
    val scrollOffeset: Int = 0,
) : Parcelable {
    companion object {
        const val NAME = "parcel:news-pick-view"
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsPickViewParcel> {
            override fun createFromParcel(source: Parcel): NewsPickViewParcel {
                return NewsPickViewParcel(
                    newsID = source.readString()!!,
                    rewardCash = source.readInt(),
                    scrollOffeset = source.readInt(),
                )
            }

            override fun newArray(size: Int): Array<NewsPickViewParcel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(target: Parcel, flags: Int) {
        target.also {
            it.writeString(newsID)
            it.writeInt(rewardCash)
            it.writeInt(scrollOffeset)
        }
    }
}
