/*
 * Adapts the fragment's markChanged to a no-argument function value.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

class MarkChangedCallback(private val fragment: AssetEditFragment) : () -> Unit {
    override fun invoke() {
        fragment.markChanged()
    }
}
