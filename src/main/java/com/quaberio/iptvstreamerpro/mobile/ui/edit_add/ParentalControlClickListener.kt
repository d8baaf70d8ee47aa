/*
 * Shows the parental control activation message on its PlaylistEditFragment when clicked, and does
 * nothing once the fragment has no activity.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.view.View

import com.quaberio.iptvstreamerpro.R

class ParentalControlClickListener(private val fragment: PlaylistEditFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = this.fragment
        if (fragment.activity != null) {
            fragment.showMessage(fragment.context?.getString(R.string.settings_parentalcontrol_activate_message))
        }
    }
}
