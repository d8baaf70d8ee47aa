/*
 * Closes the progress HUD and lets the fragment's activity rotate freely with the sensor again,
 * through the onComplete override of the RequestJoiner base class. Both steps run only while that
 * activity exists and is not finishing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.content.pm.ActivityInfo
import com.example.iptvlibrary.utils.RequestJoiner
import com.kaopiz.kprogresshud.KProgressHUD

internal class ProgressRequestJoiner(private val hud: KProgressHUD?, private val fragment: SerieEpisodesFragment) : RequestJoiner() {
    override fun onComplete() {
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            // Activity is still active and not finishing
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            // The HUD is null when the fragment had no activity when it was created, and any
            // exception from dismiss is ignored.
            hud?.let {
                try {
                    it.dismiss()
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
