package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras for view models shared with the host activity; requireActivity throws
 * if the fragment is detached.
 */
class AssetsFragmentExtrasOne(
    private val fragment: Fragment
) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    // Falls back to the activity's default extras when no producer is set
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
