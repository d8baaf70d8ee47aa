/*
 * When the series section is chosen, shows the series section's series IDs as SERIES results.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.SearchTO
import listeners.SectionClickListener

class SeriesSectionListener(
    val fragment: SearchFragment
) : SectionClickListener {

    /**
     * The section is read from the fragment at click time, so the latest results are used.
     */
    override fun openSection() {
        val section = fragment.seriesSection
        fragment.openResults(section.seriesIDS, SearchTO.ResultType.SERIES)
    }
}
