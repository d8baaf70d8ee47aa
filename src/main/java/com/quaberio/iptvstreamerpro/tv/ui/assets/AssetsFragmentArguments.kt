/*
 * Supplies the fragment's arguments Bundle on demand, and throws IllegalStateException when the
 * fragment has none.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import androidx.fragment.app.Fragment

class AssetsFragmentArguments(
    private val fragment: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.getArguments() ?: throw IllegalStateException(
            "Fragment " + fragment + " has null arguments"
        )
    }
}
