/*
 * Offers three ways to add a playlist (live, series and movie) and reports the pick to an optional
 * PlaylistAddListener. Each of the three companion functions dismisses the sheet first and then
 * calls the matching listener method. Without a listener, a click only closes the sheet. The
 * buttons are wired to click-listener classes from other packages, each given a kind and this
 * fragment.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerClickListener
import app.binding.RippleButtonsBinding

class PlaylistAddBottomSheetFragment(private val listener: PlaylistAddListener? = null) : BaseBottomSheetFragment() {

    /**
     * The binding is set in onCreateView and then read with !!, so it must not be used before the
     * view is created.
     */
    private var binding: RippleButtonsBinding? = null

    companion object {
        @JvmStatic
        fun onLiveClicked(fragment: PlaylistAddBottomSheetFragment) {
            fragment.dismiss()
            fragment.listener?.onLiveSelected()
        }

        @JvmStatic
        fun onSeriesClicked(fragment: PlaylistAddBottomSheetFragment) {
            fragment.dismiss()
            fragment.listener?.onSeriesSelected()
        }

        @JvmStatic
        fun onMovieClicked(fragment: PlaylistAddBottomSheetFragment) {
            fragment.dismiss()
            fragment.listener?.onMovieSelected()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // This inflates with the fragment's own layoutInflater, not the inflater passed in.
        binding = RippleButtonsBinding.inflate(layoutInflater, container, false)
        binding!!.addPlaylistLive.setOnClickListener(FragmentClickListener2(0, this))
        binding!!.addPlaylistSeries.setOnClickListener(com.quaberio.iptvstreamerpro.mobile.activities.DialogClickListener(1, this))
        binding!!.addPlaylistMovie.setOnClickListener(PlayerClickListener(1, this))
        return binding!!.root
    }

    /**
     * The host implements this interface to learn which playlist type was chosen. Each method runs
     * after the sheet has been dismissed.
     */
    interface PlaylistAddListener {
        fun onSeriesSelected()

        fun onLiveSelected()

        fun onMovieSelected()
    }

}
