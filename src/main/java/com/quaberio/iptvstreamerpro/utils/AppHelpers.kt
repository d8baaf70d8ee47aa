@file:JvmName("AppHelpers")

package com.quaberio.iptvstreamerpro.utils

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/** The list screens' shared set-up step: the default item animator. */
fun setDefaultItemAnimator(recyclerView: RecyclerView) {
    recyclerView.itemAnimator = DefaultItemAnimator()
}

/** [sp] in pixels; without a context the system metrics are used. */
fun spToPx(context: Context?, sp: Float): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp, (context?.resources ?: Resources.getSystem()).displayMetrics
    )

/** Navigation arguments: reads [bundle] with [argsClass]'s class loader and tells whether [key] is set. */
fun hasArgument(bundle: Bundle, argsClass: Class<*>, key: String): Boolean {
    bundle.classLoader = argsClass.classLoader
    return bundle.containsKey(key)
}

/** Two-digit hours of a count of [hours]. */
fun formatHours(hours: Long): String = String.format(Locale.US, "%02d", hours)

/** Two-digit minutes within the hour of [millis]. */
fun formatMinutes(millis: Long): String = String.format(Locale.US, "%02d", millis / 60_000 % 60)

/** Two-digit seconds within the minute of [millis]. */
fun formatSeconds(millis: Long): String = String.format(Locale.US, "%02d", millis / 1000 % 60)
