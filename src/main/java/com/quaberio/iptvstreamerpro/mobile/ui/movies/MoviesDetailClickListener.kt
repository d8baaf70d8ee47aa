package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.utils.adjustTextSize

// mode 0: target is the detail fragment and argument the asset to play;
// otherwise target is a text view to resize and argument its fragment
class MoviesDetailClickListener(
    val target: Any,
    val mode: Int,
    val argument: Any,
) :
    View.OnClickListener {
    /**
     * Mode 0 starts the player. Any other mode casts target to TextView and argument to Fragment,
     * so a mismatched pair throws ClassCastException on click, not when the listener is built.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val fragment = target as MoviesDetailFragment
                val asset = argument as AssetTO
                PlayerActivity.startPlayer(asset, fragment.activity)
            }
            else -> {
                adjustTextSize(
                    target as TextView,
                    (argument as Fragment).context,
                    -1f
                )
            }
        }
    }
}
