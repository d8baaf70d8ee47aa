package com.quaberio.iptvstreamerpro.utils

import android.view.WindowManager
import android.widget.ImageView
import com.quaberio.iptvstreamerpro.R

// Shows the finished state on the progress HUD and lets the screen turn off again.
fun importSucceededHudCompletion(downloader: M3uFileDownloader, ivHud: ImageView) {
    downloader.hud.setCustomView(ivHud)
    downloader.hud.setCancellable(true)
    val resources = downloader.activity?.resources
    // Without an activity no resources are read, so the HUD gets a null label instead of the done
    // text.
    val doneLabel = if (downloader.activity != null && resources != null) {
        resources.getString(R.string.global_done)
    } else {
        null
    }
    downloader.hud.setLabel(doneLabel)
    // Does nothing when the activity or its window is already null.
    downloader.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
