/*
 * Shows the fragment's parental-control activation message on click, and does nothing while the
 * fragment has no activity.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.view.View
import com.quaberio.iptvstreamerpro.R

/** Shows the parental control activation message. */
class AssetPinInfoClickListener(private val fragment: AssetEditFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.activity != null) {
            // With no context, the message passed is null.
            fragment.showMessage(
                fragment.context
                    ?.getString(R.string.settings_parentalcontrol_activate_message)
            )
        }
    }
}
