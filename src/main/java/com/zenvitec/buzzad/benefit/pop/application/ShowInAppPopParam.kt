/*
 * Bundles what showing the pop inside an app screen needs: the use case, the host activity and its
 * container view, the entry point and optional extras.
 */
package com.zenvitec.buzzad.benefit.pop.application

import android.app.Activity
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.BuzzAdInAppPopUseCase
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

data class ShowInAppPopParam(
    val inAppPopUseCase: BuzzAdInAppPopUseCase,
    val activity: Activity,
    val container: ViewGroup,
    val entryPoint: EntryPoint,
    val extraShowPopParam: ExtraShowPopParam?
)
