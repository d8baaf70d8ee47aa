/*
 * Supplies ViewModel creation extras, from provider when set, otherwise from the host activity,
 * which requireActivity needs attached.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(private val fragment: Fragment) :
    () -> CreationExtras {
    val provider: (() -> CreationExtras)? = null
    override fun invoke(): CreationExtras {
        return provider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
