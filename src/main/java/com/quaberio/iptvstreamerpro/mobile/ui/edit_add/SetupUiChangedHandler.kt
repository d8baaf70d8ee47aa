/*
 * Wraps the fragment's markChanged as a no-argument function value for callbacks.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

internal class SetupUiChangedHandler(
    private val fragment: PlaylistEditFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.markChanged()
    }
}
