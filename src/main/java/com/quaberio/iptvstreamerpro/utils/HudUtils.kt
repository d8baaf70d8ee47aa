package com.quaberio.iptvstreamerpro.utils

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import androidx.fragment.app.FragmentActivity
import com.kaopiz.kprogresshud.KProgressHUD

/** Sets [activity]'s orientation, then builds a HUD for [hudActivity] (the two may differ). */
fun createHud(activity: FragmentActivity, orientation: Int, hudActivity: FragmentActivity): KProgressHUD {
    activity.requestedOrientation = orientation
    return KProgressHUD(hudActivity)
}

/** Styles, labels and shows [hud]. */
fun configureHud(hud: KProgressHUD, style: KProgressHUD.Style, label: String?, cancellable: Boolean) {
    hud.setStyle(style).setLabel(label).setCancellable(cancellable).show()
}
