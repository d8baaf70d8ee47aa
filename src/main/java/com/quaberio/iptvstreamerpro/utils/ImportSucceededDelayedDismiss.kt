package com.quaberio.iptvstreamerpro.utils

import android.content.pm.ActivityInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Waits two seconds, frees the screen rotation again and runs the success callback on the main thread.
suspend fun importSucceededDelayedDismiss(downloader: M3uFileDownloader) {
    delay(2000L)
    val hud = downloader.hud
    val activity = downloader.activity
    // Rotation and HUD are left alone once the activity is gone or finishing.
    if (activity != null && !activity.isFinishing) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        try {
            hud.dismiss()
        } catch (e: Exception) {
        }
    }
    // Always runs, even without a live activity; the new scope has its own job, so it is not
    // cancelled with the caller.
    CoroutineScope(Dispatchers.Main).launch {
        downloader.onSuccess.invoke()
    }
}
