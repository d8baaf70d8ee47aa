package com.quaberio.iptvstreamerpro.mobile.dialog

// Default no-op callback for a dialog action.

object CreateDialogCallback2 : () -> Unit {
    /**
     * Invoking it has no effect; usable wherever a non-null callback is required.
     */
    override fun invoke() {
        // No-op
    }
}
