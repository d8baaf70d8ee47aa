/*
 * Serializable callback for a TV guide channel click, which passes its xId string.
 */
package com.quaberio.iptvstreamerpro.mobile.listeners

import java.io.Serializable

interface TvGuideChannelOnClickListener : Serializable {
    fun onTvGuideChannelClick(xId: String)
}
