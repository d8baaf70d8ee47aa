package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.content.pm.ActivityInfo
import android.widget.Toast
import com.quaberio.iptvstreamerpro.R
import com.kaopiz.kprogresshud.KProgressHUD

class UpdateSuccessAction(
    private val fragment: PlaylistsFragment,
    private val updateHud: KProgressHUD?
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity
        // Orientation and HUD are touched only while the activity exists and is not finishing; the
        // toast below runs whenever the fragment still has a context.
        if (activity != null && !activity.isFinishing) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
            if (updateHud != null) {
                try {
                    // Any exception from i() is swallowed so the toast is still shown.
                    updateHud.dismiss()
                } catch (ignored: Exception) {
                }
            }
        }
        val context = fragment.context ?: return
        Toast.makeText(
            context,
            context?.getString(R.string.playlist_update_successfull),
            Toast.LENGTH_LONG
        ).show()
    }
}
