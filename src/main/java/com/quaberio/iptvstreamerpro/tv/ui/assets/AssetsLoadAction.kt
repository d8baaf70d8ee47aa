/*
 * Delayed loader for the assets screen: fetches the current playlist's assets, then either fills
 * the adapter and sets up menu buttons or shows the no-content view, and finally restores free
 * rotation and closes the progress HUD.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.content.pm.ActivityInfo
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.example.iptvlibrary.TO.PlaylistTO
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AssetsLoadAction(
    private val fragment: AssetsFragment,
    private val hud: KProgressHUD?
) : () -> Unit {
    override fun invoke() {
        // Waits 2000 ms and loads off the main thread, then updates the views on the main thread;
        // leaving the screen cancels both.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(2000)
            val playlistId = fragment.args.playlist.id
            val assets = withContext(Dispatchers.IO) { PlaylistTO.loadAssets(playlistId) }
            // An empty list skips the adapter update and menu setup entirely.
            if (assets.isNotEmpty()) {
                Log.d("AssetsFragment", "list not empty")
                fragment.assetsAdapter.updateAssets(assets)
                fragment.setupMenuButtons()
            } else {
                Log.d("AssetsFragment", "list empty")
                fragment.handleNoContentView()
            }

            fragment.run {
                // Orientation reset and HUD dismissal happen only while an activity is attached
                // and not finishing; a null hud is skipped and any dismissal Exception is ignored.
                activity?.takeUnless { it.isFinishing }?.let { activity ->
                    activity.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

                    try {
                        hud?.dismiss()
                    } catch (err: Exception) {
                    }
                }
            }
        }
    }
}
