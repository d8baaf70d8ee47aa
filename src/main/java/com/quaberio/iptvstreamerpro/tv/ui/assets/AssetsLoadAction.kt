package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.content.pm.ActivityInfo
import android.util.Log
import com.example.iptvlibrary.TO.PlaylistTO
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

internal class AssetsLoadAction(
    private val fragment: AssetsFragment,
    private val hud: KProgressHUD?
) : () -> Unit {
    override fun invoke() {
        // Blocks the calling thread through the 2000 ms wait and the load.
        runBlocking {
            delay(2000)
            val assets = PlaylistTO.loadAssets(fragment.args.playlist.id)
            // An empty result shows the no-content view instead of filling the adapter and menu
            // buttons.
            if (assets.isNotEmpty()) {
                Log.d("AssetsFragment", "list not empty")
                fragment.assetsAdapter.updateAssets(assets)
                fragment.setupMenuButtons()
            } else {
                Log.d("AssetsFragment", "list empty")
                fragment.handleNoContentView()
            }

            fragment.run {
                // Orientation is set to full sensor only while the activity exists and is not
                // finishing.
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
