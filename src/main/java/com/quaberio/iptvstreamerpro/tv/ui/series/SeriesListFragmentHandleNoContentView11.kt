package com.quaberio.iptvstreamerpro.tv.ui.series

/** Action of the "no content" view; opens the playlist editor.
 */
internal class SeriesListFragmentHandleNoContentView11(
    private val fragment: SeriesListFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.openPlaylistEditor()
    }
}
