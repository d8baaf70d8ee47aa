/*
 * Shows every search result of one type in a single list, taking the result type and the result
 * ids from the navigation arguments. createDetailView builds the view binding by hand and then
 * picks a setup method by result type. Each setup method loads the matching transfer objects on an
 * IO coroutine, then sets the adapter and layout manager on the main thread. Playlists use a grid
 * whose column count updateColumnCount recomputes from a global layout listener whenever the root
 * width changes. Item clicks go through handleSearchResult and a PIN check before playing or
 * navigating.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RecyclerListBinding
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SearchTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.mobile.adapters.PlaylistAdapter
import com.quaberio.iptvstreamerpro.mobile.adapters.search.AssetsSearchAdapter
import com.quaberio.iptvstreamerpro.mobile.adapters.search.SeriesSearchAdapter
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.utils.PINUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener

class ShowAllFragment : DetailFragment(), OnItemClickListener {

    /**
     * Supplies resultType, which chooses the list, and ids, whose size becomes the count in the
     * title.
     */
    private val args: ShowAllFragmentArgs by navArgs()

    /**
     * Used as the grid span; it stays 1 until a measured width yields a nonzero column count.
     */
    private var mNoOfColumns: Int = 1
    /**
     * Last width handled by updateColumnCount. Because it starts at 0, a reported width of 0 is
     * ignored.
     */
    private var viewWidth = 0
    /**
     * Kept so that onDestroyView can unregister the same listener instance.
     */
    private var drawLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var binding: RecyclerListBinding? = null

    override fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_search_show_all, container, false)
        // Does by hand what a generated bind call does: it throws, naming the missing id, if the
        // layout has no recyclerView.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView)
            )
        // The cast requires the inflated root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        binding = RecyclerListBinding(view as ConstraintLayout, recyclerView)

        // LIVE and MOVIE share the asset adapter and differ only in the isMovie flag. Any other
        // type leaves the list without an adapter.
        when(args.resultType){
            SearchTO.ResultType.PLAYLIST->setupPlaylists()
            SearchTO.ResultType.LIVE -> setupAssets(false)
            SearchTO.ResultType.MOVIE -> setupAssets(true)
            SearchTO.ResultType.SERIES -> setupSeries()
            else -> {}
        }

        binding?.recyclerView?.apply { isNestedScrollingEnabled = false }

        // Cannot be null here, because binding was assigned above on the same thread.
        return binding!!.root
    }

    override fun getTitleText(): String? {
        var type: String? = null
        when (args.resultType) {
            SearchTO.ResultType.PLAYLIST -> {
                type = context?.getString(R.string.playlist_title)
                setupPlaylists()
            }

            SearchTO.ResultType.LIVE -> {
                type = context?.getString(R.string.global_live)
                setupAssets(false)
            }

            SearchTO.ResultType.MOVIE -> {
                type = context?.getString(R.string.global_movies)
                setupAssets(true)
            }

            SearchTO.ResultType.SERIES -> {
                type = context?.getString(R.string.global_series)
                setupSeries()
            }

            else -> {
                type = ""
            }
        }
        // For example, MOVIE with 12 ids gives the movies string followed by " (12)". A null type,
        // from a missing context, is printed as "null".
        return "$type (${args.ids.size})"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding turns any UI update from a still-running coroutine into a no-op
        // through its safe calls.
        binding = null
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(drawLayoutListener)
    }

    private fun setupPlaylists(){
        val layout = binding?.root
        // Fires on every layout pass; updateColumnCount skips passes where the width has not
        // changed.
        drawLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                updateColumnCount(
                    this,
                    layout?.width ?: 0
                )
            }
        layout?.viewTreeObserver?.addOnGlobalLayoutListener(drawLayoutListener);

        // This scope is not tied to the fragment lifecycle, so the load can finish after the view
        // is gone. The null-safe binding access below handles that case.
        CoroutineScope(Dispatchers.IO).launch {

            val playlists = PlaylistTO.getFromIDS(args.ids.toList())
            val adapter = PlaylistAdapter(
                ArrayList(playlists),
                context,
                this@ShowAllFragment, null, PlaylistAdapter.DisplayType.Grid
            )
            withContext(Dispatchers.Main) {
                binding?.recyclerView?.adapter = adapter
                // Uses the current mNoOfColumns, which may still be 1 if no layout pass has
                // happened yet; updateColumnCount later replaces this manager.
                binding?.recyclerView?.layoutManager =
                    GridLayoutManager(context, mNoOfColumns)
            }
        }
    }

    private fun setupAssets(isMovie: Boolean){
        CoroutineScope(Dispatchers.IO).launch {
            val assetsFromIDS = AssetTO.getFromIDS(args.ids.toList())
            val foundAssets = ArrayList(assetsFromIDS)

            val adapter = AssetsSearchAdapter(
                foundAssets,
                context,
                this@ShowAllFragment,
                this@ShowAllFragment,
                isMovie,
                true
            )
            withContext(Dispatchers.Main) {
                binding?.recyclerView?.adapter = adapter
                binding?.recyclerView?.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }

    private fun setupSeries(){
        CoroutineScope(Dispatchers.IO).launch {
            val seriesListsFromIDS = SerieTO.getFromIDS(args.ids.toList())

            val foundLists = ArrayList(seriesListsFromIDS)

            // Read on the IO thread; it is null if the fragment has already been detached.
            val context = this@ShowAllFragment.context

            val adapter = SeriesSearchAdapter(
                foundLists,
                context,
                this@ShowAllFragment,
                this@ShowAllFragment,
                true
            )
            withContext(Dispatchers.Main) {
                binding?.recyclerView?.adapter = adapter
                binding?.recyclerView?.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }

    /**
     * A null cmd is passed as an empty string. Both callbacks wait for a PIN when the item is
     * protected: assets start PlayerActivity, and actions navigate.
     */
    override fun onItemClick(position: Int, id: String, cmd: String?) {
        handleSearchResult(
            id, cmd ?: "", true,
            { asset, isProtected ->
                PINUtility.requirePinThen(this@ShowAllFragment, isProtected) {
                    PlayerActivity.startPlayer(asset, requireActivity())
                }
            },
            { action, isProtected ->
                PINUtility.requirePinThen(this@ShowAllFragment, isProtected) {
                    navigateSafely(findNavController(), action)
                }
            }
        )
    }

    companion object {
        /**
         * Takes the fragment itself, named context, so it can read and write the fragment's
         * private width, column and binding fields.
         */
        fun updateColumnCount(context: ShowAllFragment, width: Int) {
            if (context.viewWidth == width) {
                return
            }

            // getDimension returns pixels. Dividing by density converts it to dp, then 16 is
            // added. For example, 240px at density 2 gives 120 + 16 = 136.
            val minimum: Float = context.resources.getDimension(
                R.dimen.layout_playlist_width
            )
            val padding: Float = 8f * 2
            val scale: Float = context.resources.displayMetrics.density

            // Stored before the calculation, so a width that yields 0 columns is not retried on
            // later passes with the same width.
            context.viewWidth = width

            val columns = Utility.calculateNoOfColumns(
                context.context,
                context.viewWidth,
                16,
                minimum / scale + padding
            )
            // Keep the previous column count when none could be calculated
            if (columns != 0) {
                context.mNoOfColumns = columns
                // A new GridLayoutManager replaces the old one instead of changing its spanCount;
                // this has no effect once the binding has been cleared.
                context.binding?.recyclerView?.layoutManager =
                    GridLayoutManager(context.context, context.mNoOfColumns)
            }
        }


    }
}
