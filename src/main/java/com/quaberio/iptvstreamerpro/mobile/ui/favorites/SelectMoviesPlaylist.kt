/*
 * Follows the same flow as SelectLivePlaylist, but for movie favorites. It lists
 * PlaylistTO.getAllFavoriteMovies() and confirms with movie-specific strings through
 * MoviesPlaylistSelectCallback. addToFavorites then adds the navigation-argument selection to the
 * tapped playlist. The add-playlist button is wired to FavoritesClickListener with 0 instead of a
 * NavigationClickListener.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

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

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.mobile.ui.series.SeriesClickListener
import app.adapters.PlaylistAdapter2
import transitions.MotionTransition
import listeners.OnItemClickListener

class SelectMoviesPlaylist : DetailFragment(), OnItemClickListener {
    private val args: SelectMoviesPlaylistArgs by navArgs()
    private var playlistAdapter: PlaylistAdapter2? = null
    private lateinit var mRecycler: RecyclerView

    /**
     * An unresolved id or a missing activity ends the tap silently. activity.getString reads the
     * same resources as resources.getString.
     */
    override fun onItemClick(index: Int, id: String, name: String?) {
        val playlist = PlaylistTO.getFromID(id)

        if (playlist != null) {
            activity?.let {
                MaterialDialogsCreator.showAlertDialog(
                    it.getString(R.string.global_cancel),
                    it.getString(R.string.global_yes),
                    it.getString(R.string.global_add_favorites) + " ?",
                    it.getString(R.string.movie_add_selected, name),
                    it, MoviesPlaylistSelectCallback(this, playlist)
                )
            }
        }
    }

    override fun createDetailView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_select_to_favorite, container, false)
        // the duration resource is applied to the transitions
        enterTransition = MotionTransition(0, true)
            .apply { duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong() }
        returnTransition = MotionTransition(0, false)
            .apply { duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong() }

        val activity: Activity? = activity

        val utils: SoftKeyboardUtils = SoftKeyboardUtils()
        utils.setupUI(view, activity)

        val actionBar: Toolbar? = activity?.findViewById<Toolbar>(R.id.toolbar)
        actionBar?.setOnClickListener(SeriesClickListener(utils, 2, activity))


        // Throws a NullPointerException here if the inflated layout lacks this id.
        mRecycler = view.findViewById(R.id.playlist_recycler)!!

        val addButton: Button = view.findViewById(R.id.add_new_playlist)!!
        // The button's action depends entirely on FavoritesClickListener given 0 and this
        // fragment.
        addButton.setOnClickListener(
            FavoritesClickListener(
                0,
                this
            )
        )

        mRecycler.setHasFixedSize(true)

        mRecycler.layoutManager = LinearLayoutManager(context)

        val models: ArrayList<PlaylistTO> = PlaylistTO.getAllFavoriteMovies()

        playlistAdapter = PlaylistAdapter2(requireContext(), this, models)

        mRecycler.adapter = playlistAdapter

        // Saved scroll position is only restored once the movie playlist list is non-empty.
        mRecycler.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        return view
    }

    fun addToFavorites(playlist: PlaylistTO) {
        // args.selectedChannels is read lazily on this first access, and the third argument is
        // passed as null.
        AssetTO.addToFavorite(args.selectedChannels, playlist, null)
        // A detached fragment passes a null message here, because context is null.
        showMessage(context?.getString(R.string.movie_added_favorite))
    }

    override fun getTitleResId(): Int? {
        return R.string.playlist_select
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
