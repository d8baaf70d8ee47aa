package com.quaberio.iptvstreamerpro.tv.ui.series

/** Second action of the "no content" view; does nothing.
 */
internal object SeriesListFragmentHandleNoContentView12 : () -> Unit {
    /**
     * Stateless, so a single shared object serves every view.
     */
    override fun invoke() {
    }
}
