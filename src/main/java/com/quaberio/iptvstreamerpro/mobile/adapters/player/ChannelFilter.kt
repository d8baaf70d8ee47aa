/*
 * Filters the TV guide channel adapter's channels by a case-insensitive search on display name or
 * id, then swaps the result into channelsFiltered.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.player

import android.widget.Filter
import com.example.iptvlibrary.TO.XMLTVChannelTO

class ChannelFilter(private val adapter: TvGuideChannelAdapter) : Filter() {
    override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
        val str = charSequence.toString()
        val filterResults = Filter.FilterResults()
        if (str.isEmpty()) {
            // An empty query shows the adapter's full list itself.
            filterResults.values = adapter.channels
        } else {
            val arrayList = ArrayList<XMLTVChannelTO>()
            for (channel in adapter.channels) {
                val lowerCase = str.lowercase()
                val displayName = channel.displayName
                var matches = displayName?.lowercase()?.contains(lowerCase) ?: false
                // The id is checked only when the display name misses, so "bbc" keeps a channel
                // named "Radio" whose id is "bbc.radio". Null fields never match.
                if (!matches) {
                    val id = channel.id
                    matches = id?.lowercase()?.contains(str.lowercase()) ?: false
                }
                if (matches) {
                    arrayList.add(channel)
                }
            }
            filterResults.values = arrayList
        }
        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
        // Runs on the UI thread and refreshes every row.
        adapter.channelsFiltered = filterResults.values as ArrayList<XMLTVChannelTO>
        adapter.notifyDataSetChanged()
    }
}
