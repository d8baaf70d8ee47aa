/*
 * Adapts a Kotlin lambda into a LiveData Observer whose equality and hash come from the wrapped
 * function, so separate wrappers around one lambda compare equal.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that delegates onChanged to a Kotlin function while preserving equality semantics
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes a function delegate matches when the two delegates are
        // equal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
