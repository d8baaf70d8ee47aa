/*
 * Dismisses the held dialog when clicked. Kind 0 and all other kinds behave identically, so kind
 * changes nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import androidx.appcompat.app.AlertDialog

class DriveDialogDismissListener(
    @JvmField val dialog: AlertDialog,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
