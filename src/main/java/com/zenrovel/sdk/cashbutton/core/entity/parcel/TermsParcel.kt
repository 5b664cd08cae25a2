/*
 * Parcelable holder for one terms ID string, written by writeToParcel and read back by Creator in
 * a single step.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class TermsParcel(
    val id: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
    }

    class Creator : Parcelable.Creator<TermsParcel> {
        /**
         * A null read throws NullPointerException at !! because id is declared non-null.
         */
        override fun createFromParcel(`in`: Parcel): TermsParcel = TermsParcel(`in`.readString()!!)

        override fun newArray(size: Int): Array<TermsParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:terms"

        @JvmField
        val CREATOR: Parcelable.Creator<TermsParcel> = Creator()
    }
}
