/*
 * Callback for finished artwork loads that makes the bound sibling-channel view holder show its
 * image views.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.graphics.drawable.Drawable
import com.quaberio.iptvstreamerpro.tv.adapters.SiblingChannelsAdapter.SiblingChannelViewHolder

/**
 * Handler for artwork loading.
 */
class ArtworkLoadedHandler(
    private val holder: SiblingChannelViewHolder
) : (Drawable?) -> Unit {
    
    /**
     * The drawable is ignored, even when it is null.
     */
    override fun invoke(drawable: Drawable?) {
        holder.showImageViews()
    }
}
