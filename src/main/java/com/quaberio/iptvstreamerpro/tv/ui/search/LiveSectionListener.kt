/*
 * When the live section is chosen, shows the channels section's asset IDs as LIVE results.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.SearchTO
import listeners.SectionClickListener

class LiveSectionListener(
    val fragment: SearchFragment
) : SectionClickListener {

    /**
     * The section is read from the fragment at click time, so the latest results are used.
     */
    override fun openSection() {
        val section = fragment.channelsSection
        fragment.openResults(section.assetsIDS, SearchTO.ResultType.LIVE)
    }
}
