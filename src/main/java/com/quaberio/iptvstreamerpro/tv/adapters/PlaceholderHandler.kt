package com.quaberio.iptvstreamerpro.tv.adapters

import com.quaberio.iptvstreamerpro.tv.adapters.SiblingChannelViewHolder

/**
 * Handler for placeholder showing.
 */
class PlaceholderHandler(
    private val holder: SiblingChannelViewHolder
) : () -> Unit {
    
    /**
     * Takes no data, so the holder alone decides what the placeholder shows.
     */
    override fun invoke() {
        holder.showPlaceholder()
    }
}
