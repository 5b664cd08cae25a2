package com.zenvitec.buzzad.benefit.presentation.overlay.data

/**
 * Where the time the overlay was last shown is kept, in seconds.
 */
internal interface NativeToFeedOverlayDataSource {
    /**
     * Seconds held in an Int; the local source returns 0 when the overlay has never been shown.
     */
    fun loadLastShownTimestamp(): Int

    fun saveLastShownTimestamp(timestamp: Int)
}
