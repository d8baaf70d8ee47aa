/*
 * Pops the parent fragment manager's back stack, but only after waiting until the fragment is
 * resumed.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun PlayerFragment.closePlayerFromDataError() {
    withResumed {
        // The launch on Dispatchers.Main is dispatched, so the pop runs after the withResumed
        // block has returned.
        CoroutineScope(Dispatchers.Main).launch {
            parentFragmentManager.apply {
                popBackStack()
            }
        }
    }
}
