package com.zenvitec.buzzad.benefit.pop.application

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What a caller adds to a pop show: the unit and screen it is shown for.
 */
@Parcelize
data class ExtraShowPopParam(
    val purposeUnitId: String?,
    val purposeScreen: PurposeScreen?
) : Parcelable {
    /**
     * LOCKSCREEN is the only screen; a null purposeScreen means none was given.
     */
    enum class PurposeScreen {
        LOCKSCREEN
    }
}
