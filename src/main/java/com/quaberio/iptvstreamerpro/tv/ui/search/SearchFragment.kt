/*
 * Runs a TV search screen that lists playlists, live channels, movies and series matching typed
 * text in one sectioned RecyclerView. onCreateView builds the binding by hand, creates the four
 * sections hidden and empty, and attaches a text watcher. Each edit cancels any pending search and
 * starts a new one that waits two seconds, runs SearchTO.search on an IO thread, then fills the
 * sections on the main thread. Opening or editing an item mostly goes through
 * PINUtility.requirePinThen before navigating. The wentToPlayer flag links openAsset to
 * onDestroyView, which restores the activity's top padding only when the player was not the
 * destination.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.app.Instrumentation
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.SearchBinding
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SearchTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.GlobalPlayerFragmentAction
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.search.sections.AssetsSection
import com.quaberio.iptvstreamerpro.tv.adapters.search.sections.PlaylistsSection
import com.quaberio.iptvstreamerpro.tv.adapters.search.sections.SeriesSection
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewutils.ViewVisibilityUtils

class SearchFragment : Fragment() {

    /**
     * Supplies searchType and playlist, which go into every SearchFilter, so the search scope
     * stays the same for the life of this fragment.
     */
    private val args: SearchFragmentArgs by navArgs()
    private var _binding: SearchBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView assigns _binding or after
     * onDestroyView clears it.
     */
    private val binding get() = _binding!!
    /**
     * Becomes true only just before navigating to the player; onDestroyView reads it to decide
     * whether to restore top padding.
     */
    private var wentToPlayer = false
    private lateinit var sectionedRecyclerViewAdapter: SectionedRecyclerViewAdapter
    internal lateinit var playlistsSection: PlaylistsSection
    internal lateinit var channelsSection: AssetsSection
    internal lateinit var moviesSection: AssetsSection
    internal lateinit var seriesSection: SeriesSection
    /**
     * Holds the pending search. search() cancels it before starting another, so at most one search
     * is awaiting its result.
     */
    private var job: Job? = null
    /**
     * Assigned in onCreateView to an object whose callbacks turn item actions into PIN-checked
     * navigation.
     */
    internal var searchItemOptionsHelper: SearchItemOptionsHelper? = null
    /**
     * Scoped to the activity, so the pro state read in openAsset is shared with other fragments of
     * that activity.
     */
    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        val view = inflater.inflate(R.layout.tv_fragment_search, container, false)
        // Every view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup either returns the view or throws with the missing view's resource name, so
        // a layout lacking any view fails here rather than later.
        val emptyViewIconIv = view.findViewById<ImageView>(R.id.emptyViewIconIv) ?: missingView(R.id.emptyViewIconIv)
        val emptyViewTitleTv = view.findViewById<TextView>(R.id.emptyViewTitleTv) ?: missingView(R.id.emptyViewTitleTv)
        val noItemNoContentDesc =
            view.findViewById<TextView>(R.id.noItemNoContentDesc) ?: missingView(R.id.noItemNoContentDesc)
        val noItemSearchIcon = view.findViewById<ImageView>(R.id.noItemSearchIcon) ?: missingView(R.id.noItemSearchIcon)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar) ?: missingView(R.id.progressBar)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView) ?: missingView(R.id.recyclerView)
        // Only checked for presence; the icon is not kept in the binding.
        view.findViewById<ImageView>(R.id.searchEditTextIcon) ?: missingView(R.id.searchEditTextIcon)
        val searchField = view.findViewById<EditText>(R.id.searchField) ?: missingView(R.id.searchField)
        // Arguments are positional and must follow SearchBinding's parameter order. The cast fails
        // if the layout root is not a ConstraintLayout.
        _binding = SearchBinding(
            view as ConstraintLayout,
            emptyViewIconIv,
            emptyViewTitleTv,
            noItemNoContentDesc,
            noItemSearchIcon,
            progressBar,
            recyclerView,
            searchField
        )
        // A view recreated after coming back from the player must start with the flag cleared, or
        // its own onDestroyView would skip restoring the padding again.
        wentToPlayer = false
        // The search field stands in for a title here.
        (requireActivity() as? TvActivity)?.setFragmentTitle("")
        (requireActivity() as? TvActivity)?.resetTopPadding()
        sectionedRecyclerViewAdapter = SectionedRecyclerViewAdapter()

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = sectionedRecyclerViewAdapter
        searchItemOptionsHelper = object : SearchItemOptionsHelper() {
            override fun onSeriesOpen(serieTO: SerieTO) {
                // Series protection is nullable; null counts as not protected, so no PIN is asked.
                PINUtility.requirePinThen(this@SearchFragment, serieTO.isProtected ?: false) {
                    try {
                        val direction = SearchToSeriesDetailDirections(serieTO)
                        navigateSafely(findNavController(), direction)
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onPlaylistOpen(playlistTO: PlaylistTO) {
                PINUtility.requirePinThen(this@SearchFragment, playlistTO.isProtected) {
                    try {
                        val direction: NavDirections
                        // SERIES playlists open the series list; every other type opens the assets
                        // screen.
                        direction = if (playlistTO.type === PlaylistTO.Type.SERIES) {
                            SearchToSeriesListDirections(playlistTO)
                        } else {
                            ActionSearchFragmentToAssetsFragment(playlistTO)
                        }
                        navigateSafely(findNavController(), direction)
                    } catch (e: Exception) {
                    }
                }
            }

            // Opens the copy-to-playlist screen with type SERIES, the series set and no asset.
            override fun onSeriesEdit(serie: SerieTO) {
                PINUtility.requirePinThen(this@SearchFragment, serie.isProtected ?: false) {
                    try {
                        val direction = SearchToCopyToPlaylistDirections(
                            playlistType = PlaylistTO.Type.SERIES,
                            asset = null,
                            serie = serie
                        )
                        navigateSafely(findNavController(), direction)
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onPlaylistEdit(playlistTO: PlaylistTO) {
                PINUtility.requirePinThen(this@SearchFragment, playlistTO.isProtected) {
                    try {
                        // The playlist type argument is always LIVE here, whatever type the
                        // playlist has.
                        val direction =
                            ActionSearchFragmentToAddEditPlaylistFragment(playlistTO, PlaylistTO.Type.LIVE)
                        navigateSafely(findNavController(), direction)
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onAssetOpen(assetTO: AssetTO, isMovie: Boolean) {
                // Delegates so that opening from the helper and from openAsset's other callers
                // goes through the same PIN and pro checks.
                openAsset(assetTO, isMovie)
            }

            override fun onAssetParentOpen(assetTO: AssetTO, playlistTO: PlaylistTO) {
                PINUtility.requirePinThen(this@SearchFragment, assetTO.isProtected) {
                    try {
                        // Opens the copy-to-playlist screen using the parent playlist's type and
                        // the asset, with no series.
                        val direction = SearchToCopyToPlaylistDirections(
                            playlistType = playlistTO.type,
                            asset = assetTO,
                            serie = null
                        )
                        navigateSafely(findNavController(), direction)
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onAssetCopyTo(assetTO: AssetTO, playlistTO: PlaylistTO) {
                PINUtility.requirePinThen(this@SearchFragment, assetTO.isProtected) {
                    try {
                        // Opens the asset add/edit screen for this playlist and asset; the third
                        // argument is null.
                        val direction = ActionSearchFragmentToAssetEditAddFragment(playlistTO, assetTO, null)
                        navigateSafely(findNavController(), direction)
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onSeriesParentOpen(playlistTO: PlaylistTO, serieTO: SerieTO) {
                PINUtility.requirePinThen(this@SearchFragment, serieTO.isProtected ?: false) {
                    try {
                        // Opens the series add/edit screen for the given playlist and series.
                        val direction = ActionSearchFragmentToAddEditSeriesFragment(playlistTO, serieTO)
                        navigateSafely(findNavController(), direction)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // Each section starts with an empty list and hidden, and gets listener objects that
        // receive this fragment. search() fills the sections later.
        playlistsSection = PlaylistsSection(
            ArrayList(),
            requireContext(),
            SearchPlaylistListener(this),
            SearchPlaylistsCallback(this)
        ).apply {
            setVisible(false)
        }
        channelsSection = AssetsSection(
            ArrayList(),
            false,
            requireContext(),
            SearchItemListener(this),
            LiveSectionListener(this)
        ).apply {
            setVisible(false)
        }
        // Differs from channelsSection in the boolean flag and in its listener classes.
        moviesSection = AssetsSection(
            ArrayList(),
            true,
            requireContext(),
            SearchItemClickListener(this),
            MoviesSectionListener(this)
        ).apply {
            setVisible(false)
        }
        seriesSection = SeriesSection(
            ArrayList(),
            requireContext(),
            SeriesItemListener(this),
            SeriesSectionListener(this)
        ).apply {
            setVisible(false)
        }
        // Order of addSection sets the on-screen order: playlists, channels, movies, series.
        sectionedRecyclerViewAdapter.addSection(playlistsSection)
        sectionedRecyclerViewAdapter.addSection(channelsSection)
        sectionedRecyclerViewAdapter.addSection(moviesSection)
        sectionedRecyclerViewAdapter.addSection(seriesSection)

        // Focus starts in the search field so input goes there as soon as the screen opens.
        binding.searchField.requestFocus()
        hideNoItem()
        binding.searchField.addTextChangedListener(object : TextWatcher {
            // Runs on every edit, including clearing the field. An empty term still goes through
            // search(), which then clears the sections and shows the empty view.
            override fun afterTextChanged(s: Editable?) {
                hideNoItem()
                hideEmptyView()
                // A null Editable is searched as an empty term.
                val searchTerm = s?.toString() ?: ""
                val searchFilter = SearchTO.SearchFilter(searchTerm, args.searchType, args.playlist)
                search(searchFilter)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Hides the soft keyboard when focus leaves the field.
        binding.searchField.setOnFocusChangeListener { v, hasFocus ->
            // Hide the soft keyboard once the search field loses focus
            if (!hasFocus) {
                val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(v?.windowToken, 0)
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The search field can take focus only while the list is not scrolling down
                binding.searchField.isFocusable = dy <= 0
            }
        })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops a pending search at its delay, or before its main-thread block starts,
        // instead of letting it reach the binding after it is cleared below.
        job?.cancel()
        _binding = null
        // Leaving for the player skips applyTopPadding, so the padding reset in onCreateView stays
        // in place.
        if (!wentToPlayer) {
            (requireActivity() as? TvActivity)?.applyTopPadding()
        }
    }

    private fun hideNoItem() {
        ViewVisibilityUtils.hide(binding.noItemSearchIcon)
        ViewVisibilityUtils.hide(binding.noItemNoContentDesc)
    }

    private fun showNoItem() {
        ViewVisibilityUtils.show(binding.noItemSearchIcon)
        ViewVisibilityUtils.show(binding.noItemNoContentDesc)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // sendKeyDownUpSync waits until the key event has been handled, so it runs on an IO thread
        // rather than the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Simulates a D-pad center press
            try {
                Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_CENTER)
            } catch (e: Exception) {
            }
        }
    }

    private fun hideEmptyView() {
        ViewVisibilityUtils.hide(binding.emptyViewIconIv)
        ViewVisibilityUtils.hide(binding.emptyViewTitleTv)
    }

    private fun showEmptyView() {
        ViewVisibilityUtils.show(binding.emptyViewIconIv)
        ViewVisibilityUtils.show(binding.emptyViewTitleTv)
    }

    internal fun openAsset(assetTO: AssetTO, isMovie: Boolean) {
        // A missing playlist ID is looked up as an empty string. If no playlist is found, the
        // method returns before any PIN prompt or navigation.
        val playlistTO = PlaylistTO.getFromID(assetTO.playlistID ?: "") ?: return
        PINUtility.requirePinThen(this, assetTO.isProtected) {
            try {
                // Movies open their detail screen with no pro check; live assets go to the player
                // only for pro users.
                if (isMovie) {
                    navigateSafely(
                        findNavController(),
                        SearchToMovieDirections(assetTO)
                    )
                } else {
                    // Check PRO
                    val isPro = revenueCatViewModel.isPro.value == true

                    if (isPro) {
                        wentToPlayer = true
                        navigateSafely(
                            findNavController(),
                            GlobalPlayerFragmentAction(assetTO, playlistTO, false)
                        )
                    } else {
                        // Calls navigate directly; any exception it throws is caught by the
                        // surrounding try.
                        findNavController().navigate(R.id.action_global_proVersionFragment)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun search(searchFilter: SearchTO.SearchFilter) {
        // Debounce: typing "a" and then "ab" 300 ms later cancels the first job during its delay,
        // so only "ab" is searched, 2000 ms after the last keystroke.
        job?.cancel()
        // Shown at once; it is hidden only when a search that is not cancelled reaches its
        // main-thread block.
        ViewVisibilityUtils.show(binding.progressBar)
        job = CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            // Returns a map from ResultType to string lists. A type with no entry is treated as an
            // empty list below.
            val result = SearchTO.search(searchFilter)
            withContext(Dispatchers.Main) {
                try {
                    ViewVisibilityUtils.hide(binding.progressBar)
                    // For an empty term the result is ignored, all four sections are emptied and
                    // the empty view is shown.
                    if (searchFilter.searchTerm.isEmpty()) {
                        playlistsSection.setPlaylists(ArrayList())
                        channelsSection.updateAssets(ArrayList())
                        moviesSection.updateAssets(ArrayList())
                        seriesSection.setSeries(ArrayList())
                        showEmptyView()
                    } else {
                        val resultPlaylists: List<String> =
                            result[SearchTO.ResultType.PLAYLIST] ?: ArrayList()
                        val channels: List<String> = result[SearchTO.ResultType.LIVE] ?: ArrayList()
                        val movies: List<String> = result[SearchTO.ResultType.MOVIE] ?: ArrayList()
                        val series: List<String> = result[SearchTO.ResultType.SERIES] ?: ArrayList()
                        // True only when all four lists are empty. The sections are still set to
                        // those empty lists below.
                        val noResults = resultPlaylists.isEmpty() && channels.isEmpty() && movies.isEmpty() && series.isEmpty()
                        if (noResults) {
                            showNoItem()
                        }
                        // Each section gets a new ArrayList, not the list held in the result map.
                        playlistsSection.setPlaylists(ArrayList(resultPlaylists))
                        channelsSection.updateAssets(ArrayList(channels))
                        moviesSection.updateAssets(ArrayList(movies))
                        seriesSection.setSeries(ArrayList(series))
                    }
                    // The whole adapter is refreshed once, after all four sections have been
                    // updated.
                    sectionedRecyclerViewAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    // Failures in the UI update, such as reaching a cleared binding, are only
                    // logged.
                    Log.d("SearchFragment", e.localizedMessage ?: "")
                }
            }
        }
    }

    internal fun openResults(items: ArrayList<String>, type: SearchTO.ResultType) {
        try {
            // The IDs are turned into an array because the show-all direction takes an array
            // argument together with the result type.
            val array = items.toTypedArray()
            val direction = SearchToShowAllDirections(type, array)
            navigateSafely(findNavController(), direction)
        } catch (e: Exception) {
        }
    }
}
