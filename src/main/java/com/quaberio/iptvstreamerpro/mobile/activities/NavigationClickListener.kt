/*
 * Sends a view click to one of six actions chosen by kind: toggling the player controls, showing a
 * TV guide channel bottom sheet for an edit fragment, going from the live playlist picker to its
 * detail screen, running the pro version button handler, calling switchSibling with false on the
 * player fragment, or passing SERIES to a type callback. target must have the type its kind
 * expects, or the cast throws ClassCastException on click.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import com.quaberio.iptvstreamerpro.utils.navigateSafely

import android.view.View
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.TvGuideChannelBottomSheet
import com.quaberio.iptvstreamerpro.mobile.ui.edit_add.AssetEditFragment
import com.quaberio.iptvstreamerpro.mobile.ui.favorites.AddPlaylistAction
import com.google.android.material.transition.MaterialSharedAxis
import com.quaberio.iptvstreamerpro.mobile.ui.favorites.SelectLivePlaylist
import com.quaberio.iptvstreamerpro.mobile.ui.favorites.SelectLivePlaylistToDetailAction
import com.quaberio.iptvstreamerpro.mobile.ui.proversion.ProVersionFragment
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment

class NavigationClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as PlayerActivity).toggleControlsVisibility()
            1 -> {
                val fragment = target as AssetEditFragment
                val activity = fragment.activity
                // A fragment that is not attached to an activity gives null here, and the click is
                // then ignored.
                if (activity != null) {
                    val fragmentManager = activity.supportFragmentManager
                    if (fragmentManager != null) {
                        val bottomSheetFragment = TvGuideChannelBottomSheet(fragment)
                        // The sheet is always built before this check, but it is shown only when
                        // the click came with a view.
                        if (v != null) {
                            bottomSheetFragment.show(fragmentManager, bottomSheetFragment.tag)
                        }
                    }
                }
            }
            2 -> {
                val fragment = target as SelectLivePlaylist
                // The duration resource is applied to the transitions.
                fragment.enterTransition =
                    MaterialSharedAxis(0, true).apply {
                        duration = fragment.resources
                            .getInteger(R.integer.reply_motion_duration_large).toLong()
                    }
                // The return transition uses the same axis with forward set to false, so leaving
                // the detail screen plays the motion in reverse.
                fragment.returnTransition =
                    MaterialSharedAxis(0, false).apply {
                        duration = fragment.resources
                            .getInteger(R.integer.reply_motion_duration_large).toLong()
                    }
                // The detail screen is opened with a new, empty playlist of type LIVE, a
                // listener that ignores the result, and false.
                val playlist = PlaylistTO()
                playlist.type = PlaylistTO.Type.LIVE
                val action = AddPlaylistAction()
                val directions = SelectLivePlaylistToDetailAction(playlist, action, false)
                navigateSafely(fragment.findNavController(), directions)
            }
            // Kinds 3 and 4 forward to existing handlers. Kind 4 passes false, where kind 1 of
            // ActionClickListener passes true.
            3 -> ProVersionFragment.onButtonClick(target as ProVersionFragment)
            4 -> (target as PlayerFragment).switchSibling(false)
            else -> (target as (PlaylistTO.Type) -> Unit).invoke(PlaylistTO.Type.SERIES)
        }
    }
}
