/*
 * Sets the given progress HUD to an indeterminate spinner, shows it, and labels it for live or
 * movie asset downloads.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.kaopiz.kprogresshud.KProgressHUD

fun downloadingAssets(hud: KProgressHUD?, type: PlaylistTO.Type, context: Activity?) {
    hud?.apply {
        setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        show()

        // Any type other than LIVE gets the movies label; with a null context the label is null.
        if (type == PlaylistTO.Type.LIVE)
            setLabel(context?.getString(R.string.xtream_downloading_assets_live))
        else
            setLabel(context?.getString(R.string.xtream_downloading_assets_movies))
    }
}
