/*
 * A shared no-argument callback that does nothing, for success handlers that need no action.
 */
package com.quaberio.iptvstreamerpro.utils

internal object EmptySuccessCallback : (() -> Unit) {
    override fun invoke() { }
}
