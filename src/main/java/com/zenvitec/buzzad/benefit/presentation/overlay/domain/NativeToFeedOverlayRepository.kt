package com.zenvitec.buzzad.benefit.presentation.overlay.domain

/**
 * The time the overlay was last shown, in seconds.
 */
internal interface NativeToFeedOverlayRepository {
    /**
     * Same unit and meaning as the data source's timestamp: seconds, as an Int.
     */
    fun loadLastShownTimestamp(): Int

    fun saveLastShownTimestamp(timestamp: Int)
}
