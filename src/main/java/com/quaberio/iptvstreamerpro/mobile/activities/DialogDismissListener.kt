/*
 * Dismisses the held dialog on click. Kind 0, kind 1 and every other kind take the same path, so
 * kind has no effect on the result.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissListener(
    @JvmField val dialog: AlertDialog,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
