/*
 * Forwards each received message string to the fragment's showMessage as a one-argument function
 * value.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

internal class SetupUiMessageHandler(
    private val fragment: PlaylistEditFragment,
) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.showMessage(message)
    }
}
