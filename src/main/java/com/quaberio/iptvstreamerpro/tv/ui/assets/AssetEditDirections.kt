/*
 * Builds the action that opens the global player for a given asset and its playlist, always
 * passing true as the third argument to GlobalPlayerFragmentAction.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.GlobalPlayerFragmentAction

object AssetEditDirections {
    fun create(asset: AssetTO, playlist: PlaylistTO): GlobalPlayerFragmentAction
    {
       return GlobalPlayerFragmentAction(asset, playlist, true)
    }
}
