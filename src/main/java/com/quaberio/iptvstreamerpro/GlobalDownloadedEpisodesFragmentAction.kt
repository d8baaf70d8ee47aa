/*
 * Describes a move to the downloaded-episodes screen, carrying a series ID and an optional name as
 * string arguments in a new Bundle built on every read.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import androidx.navigation.NavDirections

data class GlobalDownloadedEpisodesFragmentAction(
    val serieID: String,
    val serieName: String?
) : NavDirections {

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("serieID", this.serieID)
            // A null serieName is stored as an explicit null entry under its key.
            result.putString("serieName", this.serieName)
            return result
        }

    override val actionId: Int = R.id.action_global_downloadedEpisodesFragment

    override fun toString(): String =
        "ActionGlobalDownloadedEpisodesFragment(serieID=$serieID, serieName=$serieName)"
}
