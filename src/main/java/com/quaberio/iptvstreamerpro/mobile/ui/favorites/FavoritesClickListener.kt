/*
 * Routes a view click to one of several handlers chosen by an integer kind, with target holding
 * the object that handler acts on. Each branch casts target to the type its kind expects, so a
 * mismatched pair fails with ClassCastException only when the view is clicked. Kind 0 sets
 * shared-axis transitions on the movies picker and navigates to the detail screen. Kinds 1 and 3
 * hand target to functions on its class, and any other value, 2 included, calls target as a
 * no-argument function.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.view.View
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.proversion.ProVersionFragment
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment
import com.google.android.material.transition.MaterialSharedAxis

class FavoritesClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val fragment = target as SelectMoviesPlaylist
                // Axis 0 is MaterialSharedAxis.X, and true marks the forward direction, played as
                // the exit transition when leaving this screen.
                val forwardTransition = MaterialSharedAxis(0, true)
                forwardTransition.setDuration(fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong())
                fragment.exitTransition = forwardTransition
                // The backward variant plays as reenterTransition when the user returns to this
                // fragment; both are set before navigating so this navigation uses them.
                val backwardTransition = MaterialSharedAxis(0, false)
                backwardTransition.setDuration(fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong())
                fragment.reenterTransition = backwardTransition
                // The detail screen receives a new PlaylistTO whose only field set here is type
                // MOVIE, with SelectMoviesAddPlaylistAction as its callbacks.
                val playlist = PlaylistTO()
                playlist.type = PlaylistTO.Type.MOVIE
                val action = SelectMoviesAddPlaylistAction()
                val directions = ActionSelectMoviesPlaylistToPlaylistDetailFragment(
                    playlist = playlist,
                    callbacks = action,
                    shouldHideBackButtonInSplitMode = false
                )
                navigateSafely(fragment.findNavController(), directions)
            }
            1 -> ProVersionFragment.onProVersionClick(target as ProVersionFragment)
            // Kind 2 named a SettingsFragment.onSettingsClick that stands nowhere; nothing creates
            // that kind.
            3 -> PlayerFragment.onPlayerControlClick(target as PlayerFragment)
            else -> (target as () -> Unit)()
        }
    }
}
