/*
 * Supplies the host activity's ViewModelStore, so view models made through it are shared with
 * other users of that activity's store; requireActivity throws if the fragment is not attached.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
