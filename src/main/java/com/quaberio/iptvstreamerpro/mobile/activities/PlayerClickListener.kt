package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import androidx.navigation.fragment.findNavController
import com.quaberio.iptvstreamerpro.mobile.dialog.PlaylistAddBottomSheetFragment
import com.quaberio.iptvstreamerpro.mobile.ui.live.AssetsFragment
import com.quaberio.iptvstreamerpro.mobile.ui.settings.PinControllFragment

class PlayerClickListener(val action: Int, val ctx: Any) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {

        // The action code selects both the behaviour and the type ctx must have.
        when (action) {
            0 -> {
                (ctx as PlayerActivity).togglePlayPause()
            }
            1 -> PlaylistAddBottomSheetFragment.onMovieClicked(ctx as PlaylistAddBottomSheetFragment)
            // Code 2 expects a no-argument lambda. The cast is unchecked, hence the suppression.
            2 -> (ctx as () -> Unit).invoke()
            3 -> (ctx as AssetsFragment).editSelectedItem(null)
            // The last kind named a PlayerFragment.bindSeekControl that stands nowhere; nothing
            // creates that kind.
            else -> (ctx as PinControllFragment).findNavController().popBackStack()
        }
    }
}
