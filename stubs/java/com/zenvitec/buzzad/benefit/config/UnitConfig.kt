package com.zenvitec.buzzad.benefit.config

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * Stand-in for the ad service SDK's unit config contract: each unit is set up once the SDK is
 * initialized.
 */
interface UnitConfig {
    val unitId: String

    fun onInitialized(context: Context)

    fun getLauncher(): Launcher?
}
