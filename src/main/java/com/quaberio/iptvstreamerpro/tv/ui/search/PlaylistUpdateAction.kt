/*
 * Refreshes a playlist through PlaylistsService while a non-cancellable spinner covers the screen
 * and the orientation stays locked. The dialog is confirmed 100 ms later on its own main-thread
 * coroutine. updatePlaylist receives two lambdas. The first shows the success message and the
 * second shows the not-found message. Each lambda moves to the main thread before restoring the
 * orientation, dismissing the spinner and showing its toast. With a null activity, the spinner,
 * the orientation change and both toasts are all skipped, but the update still runs.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.content.pm.ActivityInfo
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.PlaylistsService
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.kaopiz.kprogresshud.KProgressHUD
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlaylistUpdateAction(private val activity: FragmentActivity?,private val playlist:PlaylistTO,private val callback: ConfirmDialog,):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }

        // This stays null when activity is null. The logger and both callbacks receive this
        // possibly-null reference.
        var hud: KProgressHUD? = null
        activity?.let{
            // The orientation is locked before the spinner appears. Both callbacks set it back to
            // full-sensor.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            hud = KProgressHUD(activity)
            hud!!.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(null).setCancellable(false).show()
        }
        // The logger is built from the spinner and the activity, so with no activity it receives
        // null for both.
        var xtreamLogger=M3uFileDownloader.getXtreamLogger(hud,activity)
        PlaylistsService.updatePlaylist(playlist,xtreamLogger,{
            CoroutineScope(Dispatchers.Main).launch {
                // The orientation reset and the dismiss are skipped once the activity is
                // finishing. Any exception thrown by dismiss is caught and ignored.
                if(activity != null && !activity.isFinishing()){
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    try {
                        hud?.dismiss()
                    }catch (e:Exception){}
                }
                // This checks only for null, so the toast is still attempted on a finishing
                // activity.
                if(activity != null) Toast.makeText(activity,activity.getString(R.string.playlist_update_successfull), Toast.LENGTH_LONG).show()
            }
        },{
            // This path mirrors the success path but shows the not-found string.
            CoroutineScope(Dispatchers.Main).launch {
                if(activity != null && !activity.isFinishing()){
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    try {
                        hud?.dismiss()
                    }catch (e:Exception){}
                }
                if(activity != null) Toast.makeText(activity,activity.getString(R.string.playlist_update_notfound), Toast.LENGTH_LONG).show()
            }
        })
    }
}
