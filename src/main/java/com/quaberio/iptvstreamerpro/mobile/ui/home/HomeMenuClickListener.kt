package com.quaberio.iptvstreamerpro.mobile.ui.home

import android.view.View

import androidx.fragment.app.Fragment

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.ui.proversion.ProVersionFragment
import com.quaberio.iptvstreamerpro.tv.ui.youtube.YoutubePlayerFragment

/**
 * Click listener shared by several fragments; the action selects which fragment's handler runs
 */
internal class HomeMenuClickListener(private val action: Int, private val fragment: Fragment?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Each action casts the fragment to one specific type. A mismatched fragment throws
        // ClassCastException and a null fragment throws NullPointerException. Any action above
        // CLICK_PRIVACY_POLICY takes the last branch.
        when (action) {
            CLICK_LIVE -> (fragment as PlaylistFragment?)!!.openAddPlaylist(PlaylistTO.Type.LIVE)
            // CLICK_ASSETS named an AssetEditAddFragment.onAssetsClick that stands nowhere; nothing
            // creates that kind, and it takes the last branch.
            CLICK_PRIVACY_POLICY -> {
                val proVersionFragment = fragment as ProVersionFragment
                // The title is null when the fragment has no context.
                proVersionFragment.subscriptionInfoClicked(
                    proVersionFragment.context?.getString(R.string.iap_privacypolicy),
                    "http://app.example/privacy.php"
                )
            }
            else -> (fragment as YoutubePlayerFragment?)!!.navigateToPlayback()
        }
    }

    companion object {
        const val CLICK_LIVE = 0
        const val CLICK_ASSETS = 1
        const val CLICK_PRIVACY_POLICY = 2
    }
}
