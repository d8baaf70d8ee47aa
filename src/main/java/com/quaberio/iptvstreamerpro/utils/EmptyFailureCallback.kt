/*
 * A shared no-argument callback that does nothing, for failure handlers that need no action.
 */
package com.quaberio.iptvstreamerpro.utils

internal object EmptyFailureCallback : (() -> Unit) {
    override fun invoke() { }
}
