/*
 * Runs either the new-playlist or the new-asset handler on click, depending on the action code.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.home

import android.view.View

import androidx.fragment.app.Fragment

import com.quaberio.iptvstreamerpro.tv.ui.assets.AssetEditAddFragment

/**
 * Click listener shared by the playlist and asset fragments; the action selects the handler
 */
internal class FragmentActionClickListener(
    private val action: Int,
    private val fragment: Fragment?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Any action other than CLICK_NEW_PLAYLIST goes to the asset branch. A null or
            // mismatched fragment throws on click.
            CLICK_NEW_PLAYLIST -> (fragment as PlaylistFragment?)!!.onNewPlaylistClick()
            else -> (fragment as AssetEditAddFragment?)!!.onNewAssetClick()
        }
    }

    companion object {
        const val CLICK_NEW_PLAYLIST = 0
        const val CLICK_NEW_ASSET = 1
    }
}
