/*
 * Adapts a Kotlin one-argument Boolean function to java.util.function.Predicate, with test
 * delegating straight to invoke.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import java.util.function.Predicate
import kotlin.jvm.functions.Function1

class Function1Predicate<T>(private val function: Function1<T, Boolean>): Predicate<T> {

    override fun test(t: T): Boolean {
        return function.invoke(t)
    }
}
