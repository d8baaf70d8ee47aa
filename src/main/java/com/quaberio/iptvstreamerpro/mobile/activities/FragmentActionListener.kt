package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import androidx.navigation.fragment.findNavController
import com.quaberio.iptvstreamerpro.mobile.ui.provider.ProvidersForm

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
            // Kinds 2 to 5 named onActionClick handlers of TMDBDetailFragment, SettingsFragment,
            // AddEditPlaylistFragment and SeriesDetailFragment that stand nowhere; nothing creates
            // those kinds.
            else -> (target as ProvidersForm).also { fragment ->
                if (!fragment.findNavController().popBackStack()) {
                    fragment.activity?.onBackPressed()
                }
            }
        }
    }
}
