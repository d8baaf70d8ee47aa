/*
 * Supplies the host activity's default ViewModel factory; requireActivity throws when the fragment
 * has no activity.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
