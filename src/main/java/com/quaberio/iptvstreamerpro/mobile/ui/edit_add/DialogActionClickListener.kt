/*
 * Handles a click according to a mode fixed at construction: 0 dismisses an AppCompat dialog, 1
 * opens favorites on a HomeFragment, and any other value dismisses a platform dialog.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.app.AlertDialog
import android.view.View

import com.quaberio.iptvstreamerpro.tv.ui.home.HomeFragment

class DialogActionClickListener(private val target: View.OnCreateContextMenuListener, private val mode: Int) : View.OnClickListener {

    companion object {
        private const val DIALOG_EPG = 0
        private const val HOME_NOTFOUND_FAVORITES = 1
    }

    override fun onClick(v: View) {
        when (mode) {
            // The target must have the type the mode expects, or the cast throws
            // ClassCastException on click.
            DIALOG_EPG -> (target as androidx.appcompat.app.AlertDialog).dismiss()
            HOME_NOTFOUND_FAVORITES -> (target as HomeFragment).openFavorites()
            else -> (target as AlertDialog).dismiss()
        }
    }
}
