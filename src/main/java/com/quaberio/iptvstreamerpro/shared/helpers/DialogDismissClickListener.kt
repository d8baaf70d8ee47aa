/*
 * On a click, closes the dialog if one was given, then passes the clicked view to selectTvGuide.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.app.Dialog
import android.view.View

class DialogDismissClickListener(
    private val dialog: Dialog?,
    private val selectTvGuide: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog?.dismiss()
        selectTvGuide(v)
    }
}
