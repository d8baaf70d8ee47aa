/*
 * When the movies section is chosen, shows the movies section's asset IDs as MOVIE results.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.SearchTO
import listeners.SectionClickListener

class MoviesSectionListener(
    val fragment: SearchFragment
) : SectionClickListener {

    /**
     * The section is read from the fragment at click time, so the latest results are used.
     */
    override fun openSection() {
        val section = fragment.moviesSection
        fragment.openResults(section.assetsIDS, SearchTO.ResultType.MOVIE)
    }
}
