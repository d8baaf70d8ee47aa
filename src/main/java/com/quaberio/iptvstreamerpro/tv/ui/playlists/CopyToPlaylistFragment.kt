/*
 * Lists the user's favorite playlists of the type given in the navigation arguments and copies the
 * argument's asset or serie into whichever one is picked. onCreateView puts a placeholder "new
 * playlist" entry at the top of the list and hands the list to PlaylistAdapter2. The adapter
 * reports taps through onSelectPlaylist. Picking the placeholder opens the add/edit playlist
 * screen. Picking any other entry shows a spinner, runs CopyToPlaylistService.addToFavorite, and
 * on its callback hides the spinner, shows a toast and goes back.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.PlaylistTO.Type
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.CopyToPlaylistService
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.PlaylistAdapter2
import com.kaopiz.kprogresshud.KProgressHUD
import app.binding.RecyclerSimpleBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.PlaylistSelectListener

class CopyToPlaylistFragment : Fragment(), PlaylistSelectListener {

    private val args: CopyToPlaylistFragmentArgs by navArgs()
    private var _binding: RecyclerSimpleBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!

    private lateinit var copyToPlaylistAdapter: PlaylistAdapter2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerSimpleBinding.inflate(inflater, container, false)
        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.playlist_copy_to))
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        val playlistType = args.playlistType

        // Any type other than SERIES or LIVE falls back to the movie favorites.
        val allFavorites: MutableList<PlaylistTO> = when (playlistType) {
            Type.SERIES -> PlaylistTO.getAllFavoriteSeries()
            Type.LIVE -> PlaylistTO.getAllFavoriteLives()
            else -> PlaylistTO.getAllFavoriteMovies()

        }

        // This placeholder is built fresh on each onCreateView and only marks the "new" row. Its
        // name is empty when the fragment has no context.
        val newPlaylist = PlaylistTO().apply {
            type = playlistType
            name = context?.getString(R.string.playlist_new)?.uppercase() ?: ""
        }
        val playlistsToDisplay: ArrayList<PlaylistTO> = arrayListOf(newPlaylist)
        // With two favorites, for example, the list has three rows: the placeholder at index 0 and
        // the favorites at 1 and 2. onSelectPlaylist depends on this order.
        playlistsToDisplay.addAll(allFavorites)


        copyToPlaylistAdapter = PlaylistAdapter2(playlistsToDisplay, this, context)
        binding.recyclerView.adapter = copyToPlaylistAdapter

        binding.recyclerView.requestFocus()

        return binding.root
    }

    override fun onSelectPlaylist(playlistTO: PlaylistTO, i: Int) {
        // the first entry stands for a new playlist
        if (i == 0) {
            try {
                val settingsType = args.playlistType
                // Opens the add/edit screen with no existing playlist and the current type. Any
                // navigation exception is swallowed, so the tap then does nothing.
                val addEditList = ActionCopyToPlaylistFragmentToAddEditPlaylistFragment(null, settingsType)
                navigateSafely(findNavController(), addEditList)
            } catch (ignored: Exception) {}
        } else {
            // The HUD exists only while the fragment is attached to an activity. Otherwise
            // progressHud is null and the later dismiss is skipped.
            val progressHud =  (activity)?.let {
                val hud = createHud(it, 14, it)
                configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
                hud
            }
            CopyToPlaylistService.addToFavorite(args.asset, args.serie, playlistTO) {
                // Moves to the main dispatcher before touching the HUD, the toast or the activity.
                CoroutineScope(Dispatchers.Main).launch {
                    // Checks that the fragment is still attached and the activity is not
                    // finishing, because requireActivity throws when detached.
                    if (activity != null && !requireActivity().isFinishing) {
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                        progressHud?.let {
                            try { it.dismiss() } catch (ignored: Exception) {} }
                    }
                    // The toast and the back press run even when the check above fails. Each is
                    // skipped on its own when context or activity is null.
                    context?.let { Toast.makeText(it, it.getString(R.string.item_copy_successfull), Toast.LENGTH_LONG).show() }
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view can be collected.
        _binding = null
    }
}
