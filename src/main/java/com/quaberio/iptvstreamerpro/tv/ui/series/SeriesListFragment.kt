/*
 * Shows one playlist's series as a vertical list for TV, with a preview panel for the selected
 * item and header buttons for search and adding. When the view is created, the view model's
 * refreshData loads the list. If that yields nothing for a provider playlist, updatePlaylist is
 * tried as a fallback before the empty-state view appears. Clicks pass through a PIN check and
 * long clicks open an options dialog. Moves rely on fromPosition, which move() sets before
 * moveSerie() runs. The binding is nulled in onDestroyView, so most view access uses safe calls.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.SeriesService
import com.quaberio.iptvstreamerpro.shared.viewmodel.SeriesViewModel
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.SeriesAdapter
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.tv.utils.addButton
import com.quaberio.iptvstreamerpro.tv.utils.addButtonWithFocus
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.kaopiz.kprogresshud.KProgressHUD
import app.binding.AssetsBinding
import app.binding.MoviePreviewBinding
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.SerieClickListener
import viewmodels.TMDBCallViewModel

class SeriesListFragment : Fragment(), SerieClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may arrive later reach
     * the views through safe calls.
     */
    internal var _binding: AssetsBinding? = null
    internal lateinit var seriesAdapter: SeriesAdapter
    internal lateinit var seriesViewModel: SeriesViewModel
    internal val tMDBCallViewModel: TMDBCallViewModel by activityViewModels()
    internal val args: SeriesListFragmentArgs by navArgs()
    /**
     * Adapter index of the series being moved, or -1 until move() sets it. indexOf also returns -1
     * for a series not in the list, and moveSerie then throws and reloads the list.
     */
    private var fromPosition = -1
    internal var clickedPosition = 0

    internal fun getTMDBData(previewBinding: MoviePreviewBinding, serie: SerieTO, position: Int) {
        // The holder is null when that row is not laid out or the view is gone, and the as? cast
        // also turns any other holder type into null.
        val holder = _binding?.recyclerView?.findViewHolderForAdapterPosition(position) as? SeriesAdapter.MyViewHolder
        SeriesService.getTMDBData(serie, SeriesListFragmentGetTMDBData2, SeriesListFragmentGetTMDBData1(this, serie, previewBinding, holder))
    }

    internal fun handleNoContentView() {
        // Once the view is destroyed, this does nothing. Provider playlists get a plain message
        // with no action. Only playlists without a provider id get a focused button that opens the
        // add screen.
        val currentBinding = _binding ?: return
        if (!args.playlist.providerID.isNullOrEmpty()) {
            addButton(
                currentBinding.root,
                activity,
                R.drawable.ic_series,
                context?.getString(R.string.global_series) ?: "",
                context?.getString(R.string.no_content_no_item_found) ?: "",
                "",
                false
            ) { }
        } else {
            addButtonWithFocus(
                currentBinding.root,
                activity,
                R.drawable.ic_series,
                context?.getString(R.string.global_series) ?: "",
                context?.getString(R.string.no_content_no_item_found) ?: "",
                context?.getString(R.string.playlists_add_serie)
            ) { addSerie() }
        }
    }

    internal fun move(serie: SerieTO) {
        // Records the source index for the next moveSerie call and tells the adapter which row is
        // moving.
        fromPosition = seriesAdapter.series.indexOf(serie)
        seriesAdapter.setItemMoving(fromPosition)
    }

    internal fun addSerie() {
        // Exceptions from navigation are swallowed, so a failed navigation simply does nothing.
        try {
            val playlist = args.playlist
            navigateSafely(findNavController(), ActionSeriesListToAddEditSeries(playlist, null))
        } catch (e: Exception) {
        }
    }

    internal fun setupMenuButtons() {
        (activity as? TvActivity)?.apply {
            // Search is always added when the activity is a TvActivity. The add button is added
            // only for playlists without a provider id, matching handleNoContentView.
            addHeaderButton(
                R.drawable.ic_search,
                null,
                SearchMenuAction(this@SeriesListFragment)
            )
        }
        if (args.playlist.providerID.isNullOrEmpty()) {
            (activity as? TvActivity)?.apply {
                addHeaderButton(R.drawable.ic_add, null) { addSerie() }
            }
        }
    }

    internal fun update(serie: SerieTO) {
        // The spinner HUD exists only when the fragment has an activity. It is configured but not
        // shown here, and UpdateResultHandler receives it, possibly null.
        val hud = activity?.let { createHud(it, 14, it) }
        if (hud != null) {
            configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
        }
        seriesViewModel.update(serie, UpdateResultHandler(this, hud))
    }

    override fun onSeriesClick(serie: SerieTO, position: Int) {
        clickedPosition = position
        // A null flag counts as unprotected. SeriesClickAction runs once the PIN requirement is
        // met.
        val isProtected = serie.isProtected ?: false
        PINUtility.requirePinThen(this, isProtected, SeriesClickAction(serie, this@SeriesListFragment))
    }

    override fun onSeriesLongClick(serie: SerieTO, position: Int) {
        clickedPosition = position
        // Options are Edit, Move, Copy to, Delete and Cancel, and each handler receives the dialog
        // so it can close it.
        val dialog = ConfirmDialog(activity, serie.name, null)
        val options: ArrayList<DialogOption> = arrayListOf(
            DialogOption(
                context?.getString(R.string.global_edit), onClick = EditSeriesOption(serie, dialog, this)
            ),
            DialogOption(
                context?.getString(R.string.global_move), onClick = BeginMoveOption(serie, dialog, this)
            ),
            DialogOption(
                context?.getString(R.string.playlist_copy_to), onClick = CopySeriesOption(serie, dialog, this)
            ),
            DialogOption(
                context?.getString(R.string.global_delete), DialogOption.Type.DESTRUCTIVE,
                DeleteSeriesOption(serie, dialog, this)
            ),
            DialogOption(context?.getString(R.string.global_cancel), onClick = DismissDialogAction(dialog))
        )

        // Playlists from a provider also offer importing new episodes
        if (!args.playlist.providerID.isNullOrEmpty()) {
            // Inserting at index 2 places the import option between Move and Copy to, giving six
            // options.
            options.add(
                2, DialogOption(
                    context?.getString(R.string.series_import_new_episodes), DialogOption.Type.DEFAULT,
                    SeriesLongClickAction(serie, dialog, this)
                )
            )
        }
        dialog.show(options)
    }


    override fun moveSerie(toPosition: Int) {
        try {
            // The reorder works on the stored sort values, not on list positions, applied to
            // series reloaded from the playlist id. On any exception here the error is logged
            // and the list is reloaded, discarding the order shown during the move.
            val fromSort = seriesAdapter.series[fromPosition].sort
            // Example: dropping row 0 with sort 5 onto row 3 with sort 9 passes 5 and 9 to moveDO.
            val toSort = seriesAdapter.series[toPosition].sort
            SerieTO.moveDO(
                PlaylistTO.loadSeries(args.playlist.id), fromSort, toSort
            )
        } catch (e: Exception) {
            Log.e("SeriesListFragment", "moveSerie failed", e)
            onMoveCanceled()
        }
    }

    override fun onMoveCanceled() {
        // Reloads the playlist and replaces the adapter contents, using an empty list when the
        // view model holds null. Clearing the preview is then posted to the main dispatcher
        // because it touches views.
        seriesViewModel.refreshData(args.playlist) {
            seriesAdapter.setSeries(seriesViewModel.series.value ?: arrayListOf())
            CoroutineScope(Dispatchers.Main).launch {
                _binding?.previewHolder?.removeAllViews()
            }
        }
    }

    override fun setupSeriesPreview(serie: SerieTO, position: Int) {
        // Remove previous preview if present
        _binding?.previewHolder?.removeAllViews()

        val inflater = LayoutInflater.from(context)
        val previewBinding = MoviePreviewBinding.inflate(inflater, _binding?.root)
        _binding?.previewHolder?.addView(previewBinding.root)

        // Associate the selected serie to the shared TMDB view model
        tMDBCallViewModel.selectSerie(serie)

        previewBinding.movieTitle.text = serie.name

        // The title is set synchronously, and SeriesPreviewSetup fills the rest of the preview in
        // a main-thread coroutine.
        CoroutineScope(Dispatchers.Main).launch(block = SeriesPreviewSetup(this, previewBinding, serie, position))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AssetsBinding.inflate(inflater, container)

        // Scoped to this fragment, unlike tMDBCallViewModel, which is shared through the activity.
        seriesViewModel = ViewModelProvider(this)[SeriesViewModel::class.java]
        (activity as? TvActivity)?.apply {
            this.setFragmentTitle(args.playlist.name ?: "")
        }
        _binding?.recyclerView?.let { setDefaultItemAnimator(it) }
        _binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        // Starts empty; the refresh below fills it.
        seriesAdapter = SeriesAdapter(ArrayList(), this, context)
        _binding?.recyclerView?.adapter = seriesAdapter

        // Configured but not shown yet. The HUD is shown only on the provider fallback path, and
        // every outcome tries to dismiss it.
        val hud = activity?.let { createHud(it, 14, it) }
        if (hud != null) {
            configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
        }

        seriesViewModel.refreshData(args.playlist) { refreshedSeries: ArrayList<SerieTO> ->
            // Ensure the fragment is still in a valid state before performing actions
            if (activity?.isFinishing == false) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                try {
                    hud?.dismiss()
                } catch (ignored: Exception) {
                }
            }
            if (refreshedSeries.isNotEmpty()) {
                // REFRESHED SUCCESSFULY
                seriesAdapter.setSeries(refreshedSeries)
                // The first series is previewed at index 0, matching the top row of the list.
                CoroutineScope(Dispatchers.Main).launch { setupSeriesPreview(refreshedSeries[0], 0) }
                this.setupMenuButtons()
            } else {
                // An empty result for a playlist without a provider id shows the empty-state view
                // at once. A provider playlist is instead refreshed through updatePlaylist while
                // the HUD spins.
                Log.d("SeriesListFragment", "playlist empty")
                // REFRESH FAILED
                if (args.playlist.providerID.isNullOrEmpty()) {
                    Log.d("SeriesListFragment", "playlist fav")
                    this.handleNoContentView()
                } else {
                    Log.d("SeriesListFragment", "playlist not fav")
                    hud?.show()

                    // REFRESH FALLBACK
                    this.seriesViewModel.updatePlaylist(args.playlist,
                        M3uFileDownloader.getXtreamLogger(hud, activity),
                        {
                            // Success callback: clear the HUD under the same activity check, then
                            // show whatever list the view model now holds.
                            if (activity?.isFinishing == false) {
                                activity?.requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                                try {
                                    hud?.dismiss()
                                } catch (ignored: Exception) {
                                }
                            }
                            // The list is read from the view model. A null value gives an empty
                            // list, and firstOrNull then skips the preview.
                            seriesAdapter.setSeries(seriesViewModel.series.value ?: arrayListOf())
                            // Only non-empty lists get a preview, and the preview is posted to the
                            // main dispatcher.
                            seriesAdapter.series.firstOrNull()?.let { first ->
                                CoroutineScope(Dispatchers.Main).launch { setupSeriesPreview(first, 0) }
                            }
                            this.setupMenuButtons()
                        },
                        {
                            // Failure callback: clear the HUD the same way, then fall back to the
                            // empty-state view.
                            if (activity?.isFinishing == false) {
                                activity?.requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                                try {
                                    hud?.dismiss()
                                } catch (ignored: Exception) {
                                }
                            }
                            this.handleNoContentView()
                        })
                }
            }
        }

        // Safe here because the binding was assigned at the start of this method.
        return _binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks from refreshes or coroutines then find null and skip their view work.
        _binding = null
    }

    companion object {
        const val ZERO = 0
    }
}
