/*
 * Detail screen that lists the favorite-series playlists. Tapping one opens a confirmation dialog
 * for adding the series from the navigation args to that playlist. Confirming hands this fragment
 * and the chosen playlist to ConfirmAddToFavCallback, which reads args.selectedSeries and calls
 * handleBack when it is done. The list is read from PlaylistTO.getAllFavoriteSeries each time the
 * view is created.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PlaylistAdapter2
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.mobile.ui.series.SeriesClickListener
import transitions.MotionTransition
import listeners.OnItemClickListener

class SelectSeriesPlaylist : DetailFragment(), OnItemClickListener {
    private var playlistAdapter: PlaylistAdapter2? = null
    /**
     * Public because ConfirmAddToFavCallback reads selectedSeries from it; navArgs resolves it
     * lazily from the fragment arguments.
     */
    val args: SelectSeriesPlaylistArgs by navArgs()

    private lateinit var mRecycler: RecyclerView

    @SuppressLint("UseRequireInsteadOfGet")
    override fun createDetailView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_select_to_favorite, container, false)
        // Enter and return transitions use the same large-motion duration resource.
        enterTransition = MotionTransition(0, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        returnTransition = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }

        val activity: Activity? = activity
        val utils = SoftKeyboardUtils()
        utils.setupUI(view, activity)
        // The toolbar belongs to the host activity, so it is looked up there; no listener is set
        // if the fragment is detached or the view is missing.
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setOnClickListener(SeriesClickListener(utils, 2, activity))

        // The !! makes a missing view id fail at once with NullPointerException during view
        // creation.
        mRecycler = view.findViewById<RecyclerView>(R.id.playlist_recycler)!!
        view.findViewById<Button>(R.id.add_new_playlist)!!.setOnClickListener(SeriesFavoritesClickListener(0, this))

        mRecycler.setHasFixedSize(true)
        mRecycler.layoutManager = LinearLayoutManager(requireContext())

        playlistAdapter = PlaylistAdapter2(this.requireContext(), this, PlaylistTO.getAllFavoriteSeries())
        mRecycler.adapter = playlistAdapter

        // PREVENT_WHEN_EMPTY holds back restored scroll state until the adapter has items.
        mRecycler.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return view
    }

    override fun getTitleResId(): Int? = R.string.playlist_select

    /**
     * An unknown playlist id or a detached fragment shows no dialog. The message is inserted into
     * the series_add_selected text.
     */
    override fun onItemClick(playlistId: Int, id: String, message: String?) {
        PlaylistTO.getFromID(id)?.let { playlist ->
            activity?.let { activity ->
                MaterialDialogsCreator.showAlertDialog(activity.resources.getString(R.string.global_cancel), activity.resources.getString(R.string.global_yes), activity.resources.getString(R.string.global_add_favorites) + " ?", activity.resources.getString(R.string.series_add_selected, message), activity, ConfirmAddToFavCallback(this, playlist))
            }
        }
    }
}
