/*
 * Copies the switch's checked state into the playlist's protection flag. Protection can always be
 * turned off, but it cannot be newly turned on for a playlist that was unprotected; in that case
 * the switch is reset and an error is shown.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.view.View
import android.widget.CompoundButton
import com.example.iptvlibrary.TO.PlaylistTO

class PlaylistProtectClickListener(
    private val compoundButton: CompoundButton,
    private val callback: () -> Unit,
    private val wasProtected: Boolean,
    private val playlist: PlaylistTO,
    private val showErrorMessage: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        val isChecked = compoundButton.isChecked
        callback()
        
        // The callback runs first in both branches.
        if (wasProtected || !isChecked) {
            playlist.isProtected = isChecked
        } else {
            compoundButton.isChecked = false
            showErrorMessage()
        }
    }
}
