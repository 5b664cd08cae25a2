/*
 * Passes a WindowStyleType through a Parcel by writing the enum constant's name and restoring it
 * with valueOf. Constructing it without arguments gives NORMAL.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType

data class WindowStyleParcel(
    val windowStyle: WindowStyleType = WindowStyleType.NORMAL
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the constant's name is stored, so renaming an enum constant breaks reading parcels
        // written under the old name.
        parcel.writeString(this.windowStyle.name)
    }

    class Creator : Parcelable.Creator<WindowStyleParcel> {
        /**
         * valueOf throws IllegalArgumentException when the stored name matches no WindowStyleType
         * constant.
         */
        override fun createFromParcel(`in`: Parcel): WindowStyleParcel = WindowStyleParcel(WindowStyleType.valueOf(`in`.readString()!!))

        override fun newArray(size: Int): Array<WindowStyleParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:window-style"

        @JvmField
        val CREATOR: Parcelable.Creator<WindowStyleParcel> = Creator()
    }
}
