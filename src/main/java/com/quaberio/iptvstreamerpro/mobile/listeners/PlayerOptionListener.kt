/*
 * Serializable callback reporting a chosen track position and its track type.
 */
package com.quaberio.iptvstreamerpro.mobile.listeners

import java.io.Serializable

interface PlayerOptionListener : Serializable {
    fun onTrackSelected(position: Int, typeTrack: Int)
}
