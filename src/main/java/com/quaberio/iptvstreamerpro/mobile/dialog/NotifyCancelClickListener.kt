/*
 * On any dialog button click, this calls the callback's onCancel; with a null callback the click
 * does nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.content.DialogInterface
import callbacks.ConfirmCallback

class NotifyCancelClickListener(private val listener: ConfirmCallback?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener?.onCancel()
    }
}
