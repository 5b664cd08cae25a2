package com.zenvitec.buzzad.benefit.presentation.overlay

/**
 * Stand-in for the ad service SDK's time helper, in seconds.
 */
object TimeUtils {
    val currentTimestamp: Int
        get() = (System.currentTimeMillis() / 1000).toInt()

    fun getElapsedTimeFrom(timestamp: Int): Int = currentTimestamp - timestamp
}
