/*
 * Returns the host activity's ViewModelStore, so ViewModels kept through it live as long as the
 * activity.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AssetsFragmentStore(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
