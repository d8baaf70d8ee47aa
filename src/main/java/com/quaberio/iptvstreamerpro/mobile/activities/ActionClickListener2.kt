/*
 * Turns a view click into one of five UI actions, chosen by the integer code given at
 * construction. The code also fixes the concrete type ctx must have, and a mismatch throws
 * ClassCastException when the click happens. Codes 0 to 3 each call one method on a player
 * activity, a dialog, a providers fragment or a home fragment. Any other code opens the app's
 * store listing.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quaberio.iptvstreamerpro.mobile.ui.provider.ProvidersFragment
import com.quaberio.iptvstreamerpro.tv.ui.home.HomeFragment
import com.quaberio.iptvstreamerpro.tv.ui.home.SettingsFragment

class ActionClickListener2(val ctx: View.OnCreateContextMenuListener, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            0 -> PlayerActivity.toggleAspectRatio(ctx as PlayerActivity)
            1 -> (ctx as AlertDialog).dismiss()
            2 -> (ctx as ProvidersFragment).openImport()
            3 -> (ctx as HomeFragment).openLive()
            else -> (ctx as SettingsFragment).apply {
                try {
                    // The market scheme needs an installed store app. If none handles it,
                    // ActivityNotFoundException sends the user to the web listing for the same
                    // package name instead.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity?.packageName)))
                } catch (ace: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity?.packageName)))
                }
            }
        }
    }

}
