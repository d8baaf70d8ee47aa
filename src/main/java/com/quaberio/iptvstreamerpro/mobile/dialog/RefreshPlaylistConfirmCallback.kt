package com.quaberio.iptvstreamerpro.mobile.dialog

import callbacks.ConfirmCallback

/** The playlist refresh dialog's answer: refresh runs the action, cancel does nothing. */
class RefreshPlaylistConfirmCallback(private val confirmAction: () -> Unit) : ConfirmCallback {
    override fun onConfirm() = confirmAction()

    override fun onCancel() {}
}
