/*
 * A no-argument callback object whose invoke does nothing.
 */
package com.quaberio.iptvstreamerpro.utils

internal object AppOpenLoadAdCallback : () -> Unit {
    override fun invoke(): Unit = Unit
}
