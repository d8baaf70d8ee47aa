package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.home.PlaylistFragment
import com.quaberio.iptvstreamerpro.tv.ui.proversion.ProVersionFragment
import com.quaberio.iptvstreamerpro.tv.ui.youtube.YoutubePlayerFragment

@Suppress("NAME_SHADOWING")
class MultiActionClickListener(val action: Int, val ctx: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The action code fixes what ctx must be. A mismatched pair throws ClassCastException when
        // clicked.
        when (action) {
            0 -> (ctx as MainActivity).apply {
                openProVersion()
            }
            1 -> (ctx as PlaylistFragment).apply { openAddPlaylist(PlaylistTO.Type.MOVIE) }
            // Kind 2 named an AssetEditAddFragment.handleButtonClick that stands nowhere; nothing
            // creates that kind.
            // The terms title comes from resources. If the fragment is detached, context is null
            // and a null title is passed on.
            3 -> {
                (ctx as ProVersionFragment).
                subscriptionInfoClicked(ctx.context?.getString(
                    R.string.iap_termsofuse), "http://app.example/terms.php")
            }
            else -> (ctx as YoutubePlayerFragment).resetPlayerToStart()
        }
    }


}
