/*
 * Dispatches clicks for the series side by an integer kind, casting target to whatever that kind
 * needs. Kind 0 mirrors the movie flow: it sets X-axis shared transitions on the series picker and
 * navigates to the detail screen with a new PlaylistTO of type SERIES. Kind 2 submits a guide
 * form, and kind 4 calls updateControls(true) on a player fragment. Every other value, 1 and 3
 * included, invokes target as a no-argument function.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.view.View
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.ui.epg.GuidesFormFragment
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment
import com.google.android.material.transition.MaterialSharedAxis

class SeriesFavoritesClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val fragment = target as SelectSeriesPlaylist
                val forwardTransition = MaterialSharedAxis(0, true)
                // Both transitions read the same duration resource, and they must be in place
                // before navigateSafely runs.
                forwardTransition.duration = fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong()
                fragment.exitTransition = forwardTransition
                val backwardTransition = MaterialSharedAxis(0, false)
                backwardTransition.duration = fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong()
                fragment.reenterTransition = backwardTransition
                val playlist = PlaylistTO()
                playlist.type = PlaylistTO.Type.SERIES
                // The movie listener passes SelectMoviesAddPlaylistAction, but this branch hands
                // the detail screen an AddPlaylistAction as its callbacks.
                val action = AddPlaylistAction()
                // mode is left out, so the default 1 goes into the Bundle.
                val directions = ActionSelectSeriesPlaylistToPlaylistDetailFragment(
                    playlist = playlist,
                    callbacks = action,
                    shouldHideBackButtonInSplitMode = false
                )
                navigateSafely(fragment.findNavController(), directions)
            }
            // Kinds 1 and 3 named TMDBAbstractFragment.handleButtonClick and
            // SettingsFragment.onSettingsItemClick, which stand nowhere; nothing creates those kinds.
            2 -> GuidesFormFragment.submitGuide(target as GuidesFormFragment)
            // Kind 4 expects target to be a PlayerFragment and always passes true.
            4 -> (target as PlayerFragment).updateControls(true)
            else -> (target as () -> Unit)()
        }
    }
}
