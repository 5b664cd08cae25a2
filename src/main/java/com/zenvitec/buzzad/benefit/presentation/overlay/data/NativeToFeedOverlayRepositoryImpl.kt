/*
 * Repository implementation that passes the overlay's last-shown timestamp straight through to the
 * injected data source in both directions, with no caching or conversion in between.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data

import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayRepository

import javax.inject.Inject

internal class NativeToFeedOverlayRepositoryImpl @Inject constructor(
    private val dataSource: NativeToFeedOverlayDataSource,
) : NativeToFeedOverlayRepository {

    override fun loadLastShownTimestamp(): Int {
        return dataSource.loadLastShownTimestamp()
    }

    override fun saveLastShownTimestamp(timestamp: Int) {
        dataSource.saveLastShownTimestamp(timestamp)
    }
}
