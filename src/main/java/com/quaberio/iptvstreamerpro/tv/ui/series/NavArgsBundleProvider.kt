package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * A fragment created without arguments fails here with IllegalStateException.
     */
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
