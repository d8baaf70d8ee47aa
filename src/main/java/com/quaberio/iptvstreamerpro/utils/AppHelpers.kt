@file:JvmName("AppHelpers")

package com.quaberio.iptvstreamerpro.utils

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.widget.TextView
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

/**
 * Both bounds are computed with spToPx from 15 and 22. A step is applied only when the size is
 * already inside them. A null view reads as size 0 and is never changed.
 */
fun adjustTextSize(view: TextView?, context: Context?, factor: Float) {
    if ((view?.textSize ?: 0f) >= spToPx(context, 15f) &&
        (view?.textSize ?: 0f) <= spToPx(context, 22f)
    ) {
        view?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (view.textSize + spToPx(context, factor))
        )
    }

    // A step that overshoots, or a size that started outside the range, is clamped back to the
    // nearest bound.
    if ((view?.textSize ?: 0f) > spToPx(context, 22f)) {
        view?.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(context, 22f))
    }

    if ((view?.textSize ?: 0f) < spToPx(context, 15f)) {
        view?.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(context, 15f))
    }
}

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
