package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.content.Context
import android.view.View

import com.quaberio.iptvstreamerpro.R

class ParentalActivateClickListener(
    private val fragment: SerieEditFragment,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The message shows only when the fragment is attached; otherwise the click does nothing.
        if (fragment.activity != null) {
            fragment.showMessage(context.getString(R.string.settings_parentalcontrol_activate_message))
        }
    }
}
