/*
 * Waits one second, then resumes the media player if one exists.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import kotlinx.coroutines.delay

suspend fun PlayerFragment.resumePlaybackAfterDelay() {
    delay(1000)
    try {
        mediaPlayer?.play()
    } catch (e: Exception) {
        // Ignored
    }
}
