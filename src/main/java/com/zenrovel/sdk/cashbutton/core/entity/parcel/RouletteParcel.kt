/*
 * Wraps a single roulette ID so it can pass through a Parcel. writeToParcel and Creator each
 * handle exactly that one string.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class RouletteParcel(
    val rouletteID: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.rouletteID)
    }

    class Creator : Parcelable.Creator<RouletteParcel> {
        /**
         * A null string read from the Parcel fails at !! with NullPointerException instead of
         * producing an empty ID.
         */
        override fun createFromParcel(`in`: Parcel): RouletteParcel = RouletteParcel(`in`.readString()!!)
        override fun newArray(size: Int): Array<RouletteParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:roulette-view"

        @JvmField
        val CREATOR: Parcelable.Creator<RouletteParcel> = Creator()
    }
}
