/*
 * Use case that forwards loading and saving of the overlay's last-shown timestamp to the
 * repository unchanged; the presenter reads it for the cooldown check and writes it after each
 * show.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.domain

import javax.inject.Inject

internal class NativeToFeedOverlayUseCase @Inject constructor(
    private val nativeToFeedOverlayRepository: NativeToFeedOverlayRepository
) {

    fun loadLastShownTimestamp(): Int {
        return nativeToFeedOverlayRepository.loadLastShownTimestamp()
    }

    fun saveLastShownTimestamp(timestamp: Int) {
        nativeToFeedOverlayRepository.saveLastShownTimestamp(timestamp)
    }
}
