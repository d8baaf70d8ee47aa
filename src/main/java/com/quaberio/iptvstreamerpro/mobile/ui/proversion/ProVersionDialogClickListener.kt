/*
 * Dismisses the pro-version dialog on click, then calls the fragment's suspending getPro in a
 * coroutine on the main dispatcher, so the dialog is gone before that work starts.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.proversion

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProVersionDialogClickListener(
    val dialog: androidx.appcompat.app.AlertDialog,
    val fragment: ProVersionFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val defaultIndex = ProVersionFragment.DEFAULT_INDEX
        dialog.dismiss()
        CoroutineScope(Dispatchers.Main).launch {
            fragment.getPro()
        }
    }
}
