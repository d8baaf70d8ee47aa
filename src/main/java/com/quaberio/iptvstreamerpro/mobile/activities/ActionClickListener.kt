/*
 * Runs one fixed action per click, chosen by kind: kind 0 switches the player activity's channel
 * with false, kind 1 switches the fragment's sibling with true, kind 2 dismisses a dialog, and any
 * other kind passes MOVIE to a callback.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.app.AlertDialog
import android.view.View
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment

class ActionClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // target is cast to the type its kind expects, so a mismatched pair throws
            // ClassCastException only when the view is clicked.
            0 -> (target as PlayerActivity).switchChannel(false)
            1 -> (target as PlayerFragment).switchSibling(true)
            2 -> (target as AlertDialog).dismiss()
            else -> (target as (PlaylistTO.Type) -> Unit).invoke(PlaylistTO.Type.MOVIE)
        }
    }
}
