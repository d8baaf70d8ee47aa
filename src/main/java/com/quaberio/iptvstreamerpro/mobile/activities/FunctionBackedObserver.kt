package com.quaberio.iptvstreamerpro.mobile.activities

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a Boolean lambda as an up-navigation listener and exposes the lambda as its function
 * delegate. Equality and hashing follow the wrapped lambda, so two wrappers around the same
 * function compare equal.
 */
class FunctionBackedObserver(private val function: () -> Boolean) :
    AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun onNavigateUp(): Boolean = function()

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * The other object must implement both interfaces, and only its delegate is compared.
     */
    override fun equals(other: Any?): Boolean =
        other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
