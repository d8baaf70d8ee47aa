/*
 * Runs when the user confirms adding the selected series to a playlist. It builds a spinner HUD on
 * the host activity and passes it, the playlist and a back-navigation callback to
 * SeriesFavoriteJoiner. Each selected series with no stored assets adds one joiner request and
 * then downloads its episodes on the IO dispatcher, and every download callback reports back to
 * the joiner. If no series needed a download, onComplete is called directly so the flow still
 * ends.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.annotation.SuppressLint
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.xtream.XtreamController
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import callbacks.ConfirmCallback

class ConfirmAddToFavCallback(private val fragment: SelectSeriesPlaylist, private val playlist: PlaylistTO) : ConfirmCallback {
    override fun onCancel() {
        //Nothing to do
    }

        @SuppressLint("UseRequireInsteadOfGet")
        override fun onConfirm() {
            // Posts handleBack to the Main dispatcher, so it runs on the UI thread whichever
            // thread invokes onDone.
            val onDone: () -> Unit = {
                CoroutineScope(Dispatchers.Main).launch {
                    fragment.handleBack()
                }
            }

            // hud stays null when the fragment has no activity; the joiner receives it as
            // nullable.
            val hud = fragment.activity?.let {
                createHud(it, 14, it).apply {
                    configureHud(this, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
                }
            }
            val joiner = SeriesFavoriteJoiner(fragment, playlist, hud, onDone)
            var hasLaunched = false

            // Series without stored episodes are downloaded first; the joiner completes once all requests finish
            fragment.args.selectedSeries.forEach {
                if (SerieTO.loadAssets(it.id).isEmpty()) {
                    // The request is counted before the coroutine starts, so a completion can
                    // never be reported ahead of its own addRequest.
                    joiner.addRequest()
                    hasLaunched = true
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(200)
                        // Both callback arguments are ignored; each invocation counts as one
                        // finished request.
                        XtreamController.downloadSeriesEpisodes(it) { _, _ ->
                            joiner.requestCompleted()
                        }
                    }
                }
            }
            // Example: if all three selected series already have assets, no request is added and
            // completion is triggered here.
            if (!hasLaunched) {
                joiner.onComplete()
            }

        }
}
