package com.quaberio.iptvstreamerpro.tv.adapters

import com.quaberio.iptvstreamerpro.tv.adapters.SiblingChannelsAdapter.SiblingChannelViewHolder

/**
 * Handler for placeholder showing.
 */
class PlaceholderHandler(
    private val holder: SiblingChannelViewHolder
) : () -> Unit {
    
    /**
     * Takes no data: the holder shows its text-only view, with the channel name.
     */
    override fun invoke() {
        holder.hideImageViews()
    }
}
