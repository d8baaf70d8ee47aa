/*
 * Handles a click on a program guide entry. It closes the dialog, then passes an
 * EpgFragment2.ScheduleWatchAction for the program's asset to PINUtility.requirePinThen, together
 * with the asset's isProtected flag.
 */
package com.quaberio.iptvstreamerpro.tv.ui.epg

import android.app.AlertDialog
import android.view.View

import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.egeniq.androidtvprogramguide.entity.ProgramGuideSchedule

class ProgramScheduleClickListener(
    val dialog: AlertDialog,
    val schedule: ProgramGuideSchedule<*>,
    val fragment: EpgFragment2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()

        // If the program or its asset is null, the dialog is still closed but nothing else
        // happens.
        val program = schedule.program as EpgFragment2.SimpleProgram?
        program?.asset?.let { asset ->
            PINUtility.requirePinThen(
                fragment,
                asset.isProtected,
                EpgFragment2.ScheduleWatchAction(fragment, asset)
            )
        }
    }
}
