/*
 * Shows a spinning indeterminate progress HUD labelled with the downloading-series string; a null
 * activity passes a null label.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import com.quaberio.iptvstreamerpro.R
import com.kaopiz.kprogresshud.KProgressHUD

fun downloadingSeries(hud: KProgressHUD?, activity: Activity?) {
    hud?.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
    hud?.show()
    hud?.setLabel(activity?.getString(R.string.xtream_downloading_series))
}
