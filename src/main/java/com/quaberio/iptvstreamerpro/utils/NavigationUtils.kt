/*
 * Navigates by NavDirections and catches any exception, such as an action the current destination
 * lacks, printing its stack trace instead of crashing.
 */
package com.quaberio.iptvstreamerpro.utils

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun navigateSafely(navController: NavController, navDirections: NavDirections) {
    try {
        navController.navigate(navDirections)
    } catch (ignored: Exception) {
        ignored.printStackTrace()
    }
}

@JvmName("navigateSafelyFrom")
fun NavController.navigateSafely(navDirections: NavDirections) = navigateSafely(this, navDirections)
