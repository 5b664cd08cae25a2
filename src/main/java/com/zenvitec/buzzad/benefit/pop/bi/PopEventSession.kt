package com.zenvitec.buzzad.benefit.pop.bi

import android.os.ParcelUuid
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.UUID

/**
 * Pop Event Session
 * @property popSessionId Session ID
 */
@Parcelize
data class PopEventSession(
    val popSessionId: ParcelUuid = ParcelUuid(UUID.randomUUID())
) : Parcelable
