/*
 * Click handler that goes from the assets screen to the EPG screen for the fragment's playlist
 * argument, ignoring any exception thrown while navigating.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.view.View
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController

internal class MenuEpgClick(private val fragment: AssetsFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        try {
            navigateSafely(fragment.findNavController(), AssetsToEpgAction(playlist = fragment.args.playlist))
        } catch (_: Exception) {
        }
    }
}
