package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import androidx.navigation.fragment.findNavController
import com.quaberio.iptvstreamerpro.mobile.ui.provider.ProvidersForm
import com.quaberio.iptvstreamerpro.mobile.ui.tmdb.TMDBDetailFragment
import com.quaberio.iptvstreamerpro.tv.ui.home.SettingsFragment
import com.quaberio.iptvstreamerpro.tv.ui.playlists.AddEditPlaylistFragment
import com.quaberio.iptvstreamerpro.tv.ui.series.SeriesDetailFragment

/**
 * Dispatches one click by kind. A target of the wrong type throws a ClassCastException.
 */
class FragmentActionListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> PlayerActivity.showSubtitleTrackDialog(target as PlayerActivity)
            1 -> (target as ProvidersForm).also { fragment ->
                if (!fragment.findNavController().G()) {
                    fragment.activity?.onBackPressed()
                }
            }
            2 -> TMDBDetailFragment.onActionClick(target as TMDBDetailFragment)
            3 -> SettingsFragment.onActionClick(target as SettingsFragment)
            4 -> AddEditPlaylistFragment.onActionClick(target as AddEditPlaylistFragment)
            else -> SeriesDetailFragment.onActionClick(target as SeriesDetailFragment)
        }
    }
}
