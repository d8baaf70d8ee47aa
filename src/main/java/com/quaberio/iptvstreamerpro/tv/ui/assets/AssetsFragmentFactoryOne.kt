/*
 * Lazily yields the host activity's default ViewModel factory; requireActivity throws if the
 * fragment is not attached.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AssetsFragmentFactoryOne(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
