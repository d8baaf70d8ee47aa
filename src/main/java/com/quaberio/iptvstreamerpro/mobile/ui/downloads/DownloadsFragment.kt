/*
 * Shows downloaded and in-progress videos as two tabs of a StateView tab bar, each tab a
 * RecyclerView with its own DownloadsAdapter. createListView builds the views, fills both lists
 * from DownloadsViewModel callbacks and registers the fragment as the VideoDownloadManager
 * listener; onDestroyView removes that registration. Download events find the matching in-progress
 * row by metadata id and update its DownloadButton. Finishing or cancelling removes the row, and
 * finishing also reloads the downloaded list.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.downloads

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import app.adapters.DownloadsAdapter
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.viewbinding.ViewBindings
import app.binding.FragmentHostBinding
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.GlobalDownloadedEpisodesFragmentAction
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes.EpisodeViewHolder
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton
import com.quaberio.iptvstreamerpro.shared.videodownloader.VideoDownloadManager
import com.quaberio.iptvstreamerpro.shared.videodownloader.downloads.DownloadsFragmentManager
import tapnavigation.StateView
import ui.tapbar.BottomVersionTapBarHeader

class DownloadsFragment : DownloadsBaseFragment(), VideoDownloadManager.DownloadListener {

    private val downloadsViewModel: DownloadsViewModel by viewModels()
    private var binding: FragmentHostBinding? = null

    private var tapBarNavigation: StateView<BottomVersionTapBarHeader>? = null

    private var downloadsRecyclerView: RecyclerView? = null
    private lateinit var downloadsAdapter: DownloadsAdapter

    private var inProgressRecyclerView: RecyclerView? = null
    private lateinit var inProgressAdapter: DownloadsAdapter

    /**
     * The button is set to Completed before the row is removed, because findDownloadButton locates
     * the button through the row's in-progress index; after removeAt the lookup would return null.
     * The whole downloaded list is then fetched again and replaces the adapter's list.
     */
    override fun onDownloadFinished(movie: AssetTO) {
        findDownloadButton(movie)?.state = DownloadButton.State.Completed
        val index = findInProgressIndex(movie)
        if (index != -1) {
            inProgressAdapter.downloads.removeAt(index)
            inProgressAdapter.notifyItemRemoved(index)
        }

        downloadsViewModel.getDownloadedVideos(null) {
            downloadsAdapter.downloads = it
        }
    }

    /**
     * Only the downloaded list is touched; a movie whose id matches no row's metaData.id is
     * ignored.
     */
    override fun onDeleted(movie: AssetTO) {
        val index =
                downloadsAdapter.downloads.indexOfFirst { it.metaData.id == movie.id }
        if (index != -1) {
            downloadsAdapter.downloads.removeAt(index)
            downloadsAdapter.notifyItemRemoved(index)
        }
    }

    override fun createListView(inflater: LayoutInflater, container: SlidingPaneLayout): View {
        val view = inflater.inflate(R.layout.fragment_downloads, container, false)
        // The layout must contain R.id.frameLayout; if it is absent, the thrown exception names
        // the missing resource.
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout)
                ?: throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(R.id.frameLayout)}"
                )
        this.binding = FragmentHostBinding(view as ConstraintLayout, frameLayout)

        downloadsFragmentManager.setViewModels(screenSplitViewModel, revenueCatViewModel)
        // A null typeValue is passed on as an empty string, so the navigation action always
        // receives a non-null value.
        downloadsFragmentManager.openSeriesAction = { serieID, typeValue ->
            navigate(GlobalDownloadedEpisodesFragmentAction(serieID, typeValue ?: ""))
        }
        // From here on, download events call back into this fragment until onDestroyView clears
        // the listener.
        downloadsFragmentManager.videoDownloadManager.listener = this
        tapBarNavigation = context?.let {
            StateView(::BottomVersionTapBarHeader, it)
        }
        this.binding?.contentFrame?.addView(tapBarNavigation)

        // Both adapters start empty and are filled when the view model's callbacks deliver data.
        // The downloaded tab is added before the in-progress tab, which fixes the tab order.
        downloadsAdapter = DownloadsAdapter(downloads = arrayListOf(), context as ContextWrapper?, downloadsFragmentManager)
        downloadsRecyclerView = context?.let { RecyclerView(it) }
        downloadsRecyclerView?.adapter = downloadsAdapter
        downloadsRecyclerView?.let { setDefaultItemAnimator(it) }
        downloadsRecyclerView?.layoutManager = LinearLayoutManager(context)

        downloadsViewModel.getDownloadedVideos(null) {
            downloadsAdapter.downloads = it
        }
        downloadsRecyclerView?.let { tapBarNavigation?.addTab(it, context?.getString(R.string.downloads_downloaded)) }


        inProgressAdapter = DownloadsAdapter(downloads = arrayListOf(), context as ContextWrapper?, downloadsFragmentManager)
        inProgressRecyclerView = context?.let { RecyclerView(it) }
        inProgressRecyclerView?.adapter = inProgressAdapter
        inProgressRecyclerView?.let { setDefaultItemAnimator(it) }
        inProgressRecyclerView?.layoutManager = LinearLayoutManager(context)

        // The callback replaces the adapter's list as a whole rather than merging it with the
        // current rows.
        downloadsViewModel.getInProgressDownloads {
            inProgressAdapter.downloads = it
        }
        inProgressRecyclerView?.let {
            tapBarNavigation?.addTab(
                    it,
                    context?.getString(R.string.downloads_inprogress)
            )
        }
        // binding was assigned above in this method, so the non-null assertion holds here.
        return this.binding!!.root
    }

    override fun onProgressChanged(progress: Float, movie: AssetTO) {
        // progress is a fraction that is scaled to a percent and truncated, so 0.427 becomes 42
        // and 0.999 becomes 99.
        findDownloadButton(movie)?.setDownloadProgress((progress * 100).toInt())
    }

    /**
     * Must be assigned before createListView or onDestroyView runs, because both dereference it.
     */
    lateinit var downloadsFragmentManager: DownloadsFragmentManager

    /**
     * Returns the position of the first row whose metaData.id equals movie.id, or -1 when there is
     * none.
     */
    private fun findInProgressIndex(movie: AssetTO): Int {
        return inProgressAdapter.downloads.indexOfFirst {
            val value = it.metaData.id == movie.id
            value
        }
    }

    override fun onDownloadStarted(movie: AssetTO) {
        findDownloadButton(movie)?.state = DownloadButton.State.Downloading
    }

    override fun onAddedToQueue(movie: AssetTO) {
        findDownloadButton(movie)?.state = DownloadButton.State.Waiting
    }

    override fun onDownloadError(movie: AssetTO) {
        findDownloadButton(movie)?.state = DownloadButton.State.Error
    }

    override fun onCancelled(movie: AssetTO) {
        val index = findInProgressIndex(movie)
        if (index != -1) {
            inProgressAdapter.downloads.removeAt(index)
            inProgressAdapter.notifyItemRemoved(index)
        }
    }

    /**
     * Returns null when the movie has no in-progress row, when the recycler is missing, when the
     * row has no bound holder (for example while it is scrolled off screen), when the holder is
     * not an EpisodeViewHolder, or when the lookup throws. In each of these cases the caller's
     * state or progress update is dropped.
     */
    private fun findDownloadButton(movie: AssetTO): DownloadButton? {
        val inprog_index =
                findInProgressIndex(movie)
        if (inprog_index != -1) {
            try {
                val findViewHolderForAdapterPosition =
                        (inProgressRecyclerView
                                ?: return null).findViewHolderForAdapterPosition(
                                inprog_index
                        )
                if (findViewHolderForAdapterPosition is EpisodeViewHolder) {
                    return findViewHolderForAdapterPosition.downloadButton
                }
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clearing the listener stops the manager from calling the update methods on a fragment
        // that has lost its views.
        downloadsFragmentManager.videoDownloadManager.listener = null
    }
}
