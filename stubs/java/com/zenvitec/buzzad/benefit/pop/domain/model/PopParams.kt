package com.zenvitec.buzzad.benefit.pop.domain.model

import android.net.Uri
import android.os.Parcelable
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import kotlinx.android.parcel.Parcelize

/**
 * Stand-in for the pop module's show parameters, sent to the pop control service.
 */
@Parcelize
data class PopParams(
    val previewVisibility: Boolean,
    val canShowCustomPreviewMessage: Boolean,
    val totalReward: Int,
    val openFeed: Boolean,
    val popEventSession: PopEventSession,
    val extraUri: Uri? = null,
    val entryPoint: EntryPoint?,
    val extraShowPopParam: ExtraShowPopParam? = null
) : Parcelable
