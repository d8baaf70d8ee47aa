/*
 * A no-op onFinish callback for screens that have nothing to dismiss.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider.detail

internal object EmptyOnFinish : () -> Unit {
    override fun invoke() {}
}
