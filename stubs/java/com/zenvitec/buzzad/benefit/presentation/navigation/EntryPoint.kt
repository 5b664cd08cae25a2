package com.zenvitec.buzzad.benefit.presentation.navigation

import android.os.ParcelUuid
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Stand-in for the ad service SDK's entry point of a show: its kind, purpose unit and session.
 */
@Parcelize
data class EntryPoint(
    val type: Type,
    val purposeUnitId: String?,
    val sessionId: ParcelUuid?
) : Parcelable {
    val name: String?
        get() = type.toString()

    enum class Type {
        POP,
        IN_APP_POP
    }
}
