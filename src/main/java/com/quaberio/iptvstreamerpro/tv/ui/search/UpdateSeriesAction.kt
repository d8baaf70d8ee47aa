/*
 * Refreshes a series through SeriesService behind a non-cancellable spinner while the orientation
 * is locked. When the update completes, the main thread restores the orientation, dismisses the
 * spinner and shows a toast with the number of added episodes. The dialog is confirmed at the
 * start of invoke, without any delay.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.content.pm.ActivityInfo
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.SeriesService
import com.kaopiz.kprogresshud.KProgressHUD
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateSeriesAction(private val callback: ConfirmDialog,
                         private val activity: FragmentActivity?,
                         private val series:SerieTO):()->Unit{
    override fun invoke(){
        // The confirm runs synchronously, before the spinner is created and before the update
        // starts.
        callback.confirm()
        // This stays null when activity is null, and the completion callback reads it later.
        var hud:KProgressHUD?=null
        activity?.let {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            hud = KProgressHUD(activity)
            hud!!.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(null).setCancellable(false).show()
        }
        // Only a single completion callback is passed. The nbAdded value it receives is used as
        // the format argument for episodes_nb_added.
        SeriesService.update(series,{nbAdded->
            CoroutineScope(Dispatchers.Main).launch {
                // The orientation reset and the dismiss are skipped while the activity is
                // finishing. Any exception from dismiss is ignored.
                if(activity != null && !activity.isFinishing()){
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    try {
                        hud?.dismiss()
                    }catch (e:Exception){}
                }
                // The toast requires only a non-null activity, so it is shown even when the
                // activity is finishing.
                activity?.let { Toast.makeText(it,it.getString(R.string.episodes_nb_added,nbAdded), Toast.LENGTH_LONG).show() }
            }
        })
    }
}
