/*
 * Click handler that opens the TV guide selection screen for the fragment's current asset through
 * navigateSafely. Any exception while building or navigating is swallowed, so the click then does
 * nothing.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import android.view.View
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController

class TvGuideDetailsClickListener(private val fragment: PlayerFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        try {
            val asset = fragment.asset
            val action = ActionPlayerFragmentToSelectTvGuideFragment(asset)
            navigateSafely(fragment.findNavController(), action)
        } catch (e: Exception) {
            // Ignored
        }
    }
}
