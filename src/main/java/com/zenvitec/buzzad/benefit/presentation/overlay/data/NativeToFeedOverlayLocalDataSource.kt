package com.zenvitec.buzzad.benefit.presentation.overlay.data

import android.content.Context
import javax.inject.Inject

/**
 * Keeps the time the overlay was last shown in the app's preferences; 0 before it was ever shown.
 */
internal class NativeToFeedOverlayLocalDataSource @Inject constructor(
    context: Context
) : NativeToFeedOverlayDataSource {
    private val preferences = context.getSharedPreferences("zenvitec-native-to-feed-overlay", Context.MODE_PRIVATE)

    override fun loadLastShownTimestamp(): Int = preferences.getInt(KEY_LAST_SHOWN_TIMESTAMP, 0)

    override fun saveLastShownTimestamp(timestamp: Int) {
        // apply writes in the background, so the value may not be on disk when this returns,
        // though a later load in the same process sees it.
        preferences.edit().putInt(KEY_LAST_SHOWN_TIMESTAMP, timestamp).apply()
    }

    companion object {
        private const val KEY_LAST_SHOWN_TIMESTAMP = "last-shown-timestamp"
    }
}
