/*
 * Wraps the fragment as a String callback forwarding each message to showMessage.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

class ShowMessageCallback(
    private val fragment: AssetEditFragment,
) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.showMessage(message)
    }
}
