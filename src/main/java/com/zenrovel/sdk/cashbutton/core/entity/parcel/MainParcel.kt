/*
 * Bundles a bottom-tab choice with an optional advertise ID, pick ID and attendance-box flag into
 * a Parcelable so it can pass between Android components. writeToParcel writes the four fields in
 * a fixed order, and CREATOR reads them back in that same order. The companion factories preset
 * the tab for common cases and leave the unused fields at their defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType

data class MainParcel(
    val bottomTabMenuType: BottomTabMenuType = BottomTabMenuType.NONE,
    val advertiseID: String = "",
    val pickID: String = "",
    val isClickMainAttendanceBox: Boolean = false,
) : Parcelable {
    companion object {
        const val NAME = "parcel:bottom-tab-type"
        @JvmField
        val CREATOR = object : Parcelable.Creator<MainParcel> {
            override fun createFromParcel(source: Parcel): MainParcel {
                return MainParcel(
                    bottomTabMenuType = BottomTabMenuType.valueOf(source.readString()!!),
                    advertiseID = source.readString()!!,
                    pickID = source.readString()!!,
                    isClickMainAttendanceBox = source.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<MainParcel?> = arrayOfNulls(size)
        }

        fun createWithTab(tab: BottomTabMenuType) = MainParcel(bottomTabMenuType = tab)
        fun createWithPick(pickID: String) = MainParcel(bottomTabMenuType = BottomTabMenuType.PICK, pickID = pickID)
        fun createWithOfferwall(advertiseID: String, isClickMainAttendanceBox: Boolean = false) =
            MainParcel(bottomTabMenuType = BottomTabMenuType.OFFERWALL, advertiseID = advertiseID, isClickMainAttendanceBox = isClickMainAttendanceBox)
    }

    override fun describeContents() = 0

    /**
     * The write order must match the reads in createFromParcel, or every later field is read
     * wrongly. The flag goes out as 1 or 0, and any non-zero int reads back as true.
     */
    override fun writeToParcel(target: Parcel, flags: Int) {
        target.also {
            it.writeString(bottomTabMenuType.name)
            it.writeString(advertiseID)
            it.writeString(pickID)
            it.writeInt(if (isClickMainAttendanceBox) 1 else 0)
        }
    }
}
