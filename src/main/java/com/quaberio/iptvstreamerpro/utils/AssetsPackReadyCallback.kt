/*
 * A no-op callback that CountryFlagsUtils uses as its initial ready handler.
 */
package com.quaberio.iptvstreamerpro.utils

internal object AssetsPackReadyCallback : () -> Unit {
    override fun invoke(): Unit = Unit
}
