/*
 * Handles a click by switching on a type code fixed at construction and casting the stored
 * listener to the class that code expects. Type 0 dismisses an AppCompat dialog, which is how
 * SerieDialogClickListener uses it. Type 3 passes the subscription conditions text, which is null
 * if the fragment has no context, to a ProVersionFragment. Any other code treats the listener as a
 * YoutubePlayerFragment and presses back on its activity, if it has one.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.home.PlaylistFragment
import com.quaberio.iptvstreamerpro.tv.ui.assets.AssetEditAddFragment
import com.quaberio.iptvstreamerpro.tv.ui.proversion.ProVersionFragment
import com.quaberio.iptvstreamerpro.tv.ui.youtube.YoutubePlayerFragment

class DispatchClickListener(private val listener: View.OnCreateContextMenuListener, private val type: Int) : View.OnClickListener {
    companion object {
        private const val TYPE_DIALOG_ADDEDIT_ASSET = 0
        private const val TYPE_DIALOG_ADDEDIT_SERIE = 1
        private const val TYPE_DETAILS_FRAGMENT_ADDFAVORITE = 2
        private const val TYPE_PROVERSION_CONDITIONSSUBSCRIPTION = 3
    }

    override fun onClick(v: View) {
        // A listener whose type does not match its code throws ClassCastException when clicked.
        when (type) {
            TYPE_DIALOG_ADDEDIT_ASSET -> (listener as AlertDialog).dismiss()
            // TYPE_DIALOG_ADDEDIT_SERIE and TYPE_DETAILS_FRAGMENT_ADDFAVORITE named a
            // PlaylistFragment.showType and an AssetEditAddFragment.refresh that stand nowhere;
            // nothing creates those types.
            TYPE_PROVERSION_CONDITIONSSUBSCRIPTION -> (listener as ProVersionFragment).subscriptionInfoClicked(listener.context?.getString(R.string.iap_conditionsofsubscription),"http://vendor.example/subscription-terms.php")
            else -> (listener as YoutubePlayerFragment).activity?.onBackPressed()
        }
    }

}
