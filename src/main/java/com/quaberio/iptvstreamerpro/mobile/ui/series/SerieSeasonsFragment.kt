/*
 * Shows a serie's seasons in a grid and opens the episodes screen when one is picked.
 * createDetailView inflates the grid layout, sets the enter and return transitions, and fills the
 * recycler with a SeasonsAdapter built from the navigation arguments. It passes this fragment to
 * the adapter as its OnSeasonSelectedListener. onSeasonClick then sets the exit and reenter
 * transitions and forwards the serie, its name, the chosen season and the parent's back-button
 * flag.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.serie.SeasonsAdapter
import transitions.MotionTransition
import listeners.OnSeasonSelectedListener
import base.BaseFragment

/**
 * A fragment showing all the seasons of the serie.
 */
class SerieSeasonsFragment : BaseFragment(), OnSeasonSelectedListener {

    private val args by navArgs<SerieSeasonsFragmentArgs>()

    /**
     * Assigned in createDetailView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serie: SerieTO

    override fun getTitleResId(): Int? = R.string.global_seasons

    override fun onSeasonClick(season: Int) {
        // The transitions are set before navigating so they apply when this fragment leaves and
        // when it later returns.
        exitTransition = MotionTransition(2, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        reenterTransition = MotionTransition(2, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        val directions = ActionSerieSeasonsToSerieEpisodes(
            args.serie, args.serieName, season, args.shouldHideBackButtonInModeForParent
        )
        navigateSafely(findNavController(), directions)

    }

    override fun createDetailView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view is inflated without attaching it to container, because the fragment framework
        // attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_grid_recycler_view, container, false)
        //Shared Axis transition.
        enterTransition = MotionTransition(2, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        returnTransition = MotionTransition(2, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        TmdbUtils.close()

        serie = args.serie
        recyclerView = view.findViewById(R.id.playlist_recycler)
        recyclerView?.let { setDefaultItemAnimator(it) }
        recyclerView?.layoutManager = GridLayoutManager(context, getSpanCount())
        mainView = view
        val seasons = args.seasons
        recyclerView?.adapter = SeasonsAdapter(
            seasons, serie, activity?.applicationContext, this
        )
        return view
    }
}
