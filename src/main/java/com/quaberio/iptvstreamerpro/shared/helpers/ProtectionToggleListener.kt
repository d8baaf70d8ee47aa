/*
 * Applies a protection toggle to an asset on click. The callback always runs first. The checked
 * state is then stored, unless protection is being switched on while not allowed, in which case
 * the button is unchecked and showErrorMessage runs.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.view.View
import android.widget.CompoundButton
import com.example.iptvlibrary.TO.AssetTO

class ProtectionToggleListener(
    private val compoundButton: CompoundButton,
    private val callback: () -> Unit,
    private val allowProtection: Boolean,
    private val asset: AssetTO,
    private val showErrorMessage: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val protected = compoundButton.isChecked
        callback()
        if (allowProtection || !protected)
            asset.isProtected = protected
        else {
            compoundButton.isChecked = false
            showErrorMessage()
        }
    }
}
