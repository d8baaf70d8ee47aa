package com.quaberio.iptvstreamerpro.utils

// No-argument callback for showTvOutputsDialog; calling it throws.
internal class ShowTvOutputsDialogCallback : () -> Unit {

    /**
     * Implementing () -> Unit lets an instance stand wherever a no-argument lambda is expected.
     */
    override fun invoke() {
        throw NullPointerException()
    }
}
