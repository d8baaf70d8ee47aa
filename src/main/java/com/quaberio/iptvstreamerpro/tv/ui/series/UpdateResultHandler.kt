/*
 * Reports how many episodes were added: if the host activity is not finishing it restores
 * full-sensor orientation and dismisses the progress HUD, then a long toast shows nbAdded.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.content.pm.ActivityInfo
import android.widget.Toast
import com.quaberio.iptvstreamerpro.R
import com.kaopiz.kprogresshud.KProgressHUD

internal class UpdateResultHandler(
    private val fragment: SeriesListFragment,
    private val hud: KProgressHUD?,
) : (Int) -> Unit {
    override fun invoke(nbAdded: Int) = with(fragment) {
        activity?.takeIf { !it.isFinishing }?.run {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            try {
                // Exceptions from dismissing are swallowed so the toast below is still shown.
                hud?.dismiss()
            } catch (e: Exception) {
            }
        }
        Toast
            .makeText(context, context?.getString(R.string.episodes_nb_added, nbAdded), Toast.LENGTH_LONG)
            .show()
    }
}
