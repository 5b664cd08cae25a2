/*
 * Carries a phone number and its verification ID across Android Parcel boundaries. writeToParcel
 * writes both strings in a fixed order, and Creator reads them back in that same order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class PhoneNumberParcel(
    val phoneNumber: String,
    val verificationID: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel, or the two fields arrive
        // swapped.
        parcel.writeString(this.phoneNumber)
        parcel.writeString(this.verificationID)
    }

    class Creator : Parcelable.Creator<PhoneNumberParcel> {
        override fun createFromParcel(`in`: Parcel): PhoneNumberParcel {
            // Each !! throws NullPointerException if a null string was read, because both
            // properties are non-null.
            return PhoneNumberParcel(`in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<PhoneNumberParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:profile-phone-number-auth"

        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumberParcel> = Creator()
    }
}
