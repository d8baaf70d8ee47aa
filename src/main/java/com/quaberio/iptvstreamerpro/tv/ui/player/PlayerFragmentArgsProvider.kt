/*
 * Wraps a fragment as a function that returns its arguments Bundle, and throws
 * IllegalStateException when the fragment has no arguments.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Supplies the fragment's navigation arguments */
class PlayerFragmentArgsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
                ?: throw IllegalStateException(
                        "Fragment " + fragment + " has null arguments"
                )
    }
}
