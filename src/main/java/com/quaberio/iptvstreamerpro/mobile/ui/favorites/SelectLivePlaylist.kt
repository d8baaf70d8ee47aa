/*
 * Lists the favorite live playlists and, after the user confirms in a dialog, adds the channels
 * received in the navigation arguments to the tapped playlist. createDetailView builds everything
 * when the view is created: transitions, soft-keyboard handling, a toolbar click listener, an
 * add-playlist button, and a RecyclerView fed by PlaylistTO.getAllFavoriteLives() through a
 * PlaylistAdapter2 that reports taps to onItemClick. onItemClick resolves the playlist by id and
 * hands it, together with this fragment, to LivePlaylistSelectCallback. addToFavorites performs
 * the add and shows a confirmation message.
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
import com.quaberio.iptvstreamerpro.mobile.activities.NavigationClickListener
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.mobile.ui.series.SeriesClickListener
import app.adapters.PlaylistAdapter2
import transitions.MotionTransition
import listeners.OnItemClickListener

class SelectLivePlaylist : DetailFragment(), OnItemClickListener {
    private val args: SelectLivePlaylistArgs by navArgs()
    private var playlistAdapter: PlaylistAdapter2? = null
    private lateinit var mRecycler: RecyclerView

    /**
     * Taps are dropped without feedback if PlaylistTO.getFromID cannot resolve the id or the
     * fragment has no activity. A null name is still formatted into the dialog message.
     */
    override fun onItemClick(index: Int, id: String, name: String?) {
        val playlist = PlaylistTO.getFromID(id)

        if (playlist != null) {
            activity?.let {
                MaterialDialogsCreator.showAlertDialog(
                    it.resources.getString(R.string.global_cancel),
                    it.resources.getString(R.string.global_yes),
                    it.resources.getString(R.string.global_add_favorites) + " ?",
                    it.resources.getString(R.string.channels_add_selected, name),
                    it, LivePlaylistSelectCallback(this, playlist)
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


        // The double-bang makes a layout without this id fail here with a NullPointerException
        // rather than at first use.
        mRecycler = view.findViewById(R.id.playlist_recycler)!!

        val addButton: Button = view.findViewById(R.id.add_new_playlist)!!
        addButton.setOnClickListener(
            NavigationClickListener(
                2,
                this
            )
        )

        // Tells RecyclerView that item changes never resize the RecyclerView itself, so it can
        // skip requesting a full layout.
        mRecycler.setHasFixedSize(true)

        mRecycler.layoutManager = LinearLayoutManager(context)


        val models: ArrayList<PlaylistTO> = PlaylistTO.getAllFavoriteLives()

        playlistAdapter = PlaylistAdapter2(requireContext(), this, models)

        mRecycler.adapter = playlistAdapter

        // RecyclerView holds back restoring saved scroll state until the adapter has items, so an
        // empty first pass does not consume it.
        mRecycler.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return view
    }

    fun addToFavorites(playlist: PlaylistTO) {
        // args is read here and nowhere else, so missing navigation arguments only fail at this
        // point.
        AssetTO.addToFavorite(args.selectedChannels, playlist, null)
        // Once the fragment is detached, context is null and showMessage receives null.
        showMessage(context?.getString(R.string.channels_added_favorite))

    }

    override fun getTitleResId(): Int? {
        return R.string.playlist_select
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
