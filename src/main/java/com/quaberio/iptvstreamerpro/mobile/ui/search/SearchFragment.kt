/*
 * Runs the global search screen shown in the list pane. createListView inflates the layout, builds
 * four initially hidden result sections (playlists, channels, movies, series) and adds them to one
 * sectioned RecyclerView adapter. A confirmed query goes to the companion's performSearch, which
 * runs SearchTO.search off the main thread and then refills every section and fades the list back
 * in. createListView must run before any search or navigateToResults call, because those read the
 * lateinit view and sections it sets. Clicking a result goes through the inherited
 * handleSearchResult, and each outcome is gated by PINUtility before the player starts or
 * navigation happens.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.example.iptvlibrary.TO.SearchTO
import com.google.android.material.transition.MaterialSharedAxis
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.ShowAllFragmentAction
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.mobile.adapters.search.section.AssetsSection
import com.quaberio.iptvstreamerpro.mobile.adapters.search.section.PlaylistsSection
import com.quaberio.iptvstreamerpro.mobile.adapters.search.section.SeriesSection
import com.quaberio.iptvstreamerpro.mobile.ui.EmptyFragment
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.ListFragment
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.paulrybitskyi.persistentsearchview.PersistentSearchView
import com.paulrybitskyi.persistentsearchview.listeners.OnSearchConfirmedListener
import com.volcaniccoder.bottomify.BottomifyNavigationView
import extensions.gone
import extensions.visible
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener

class SearchFragment : ListFragment(), View.OnClickListener, OnItemClickListener {

    /**
     * Root of the inflated search layout. performSearch finds its progress bar, search view, empty
     * views and list through this field, so it must be set first.
     */
    private lateinit var mView: View
    /**
     * The four sections are created in createListView. performSearch refills them and
     * navigateToResults reads their itemsIDS.
     */
    private lateinit var playlistsSection: PlaylistsSection
    private lateinit var channelsSection: AssetsSection
    private lateinit var moviesSection: AssetsSection
    private lateinit var seriesSection: SeriesSection
    private lateinit var sectionedRecyclerViewAdapter: SectionedRecyclerViewAdapter
    private var mNoOfColumnsPlaylist = 1
    private var mNoOfColumnsMovies = 1
    private var viewWidth = 0
    private var bottomify: BottomifyNavigationView? = null
    /**
     * Job of the search in progress, if any. performSearch cancels it before it starts a new one.
     */
    private var searchJob: Job? = null

    /**
     * Shows the shared bottom navigation with index 4 active and gives it a listener bound to this
     * fragment.
     */
    override fun onListPaneViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onListPaneViewCreated(view, savedInstanceState)

        bottomify = getBottomNavigationView()
        bottomify?.visible()
        bottomify?.setActiveNavigationIndex(4)
        bottomify?.setOnNavigationItemChangedListener(SearchNavigationListener(this))
    }

    /**
     * Inflates the layout, sets up the search view, and wires the four sections into the adapter
     * in a fixed order.
     */
    override fun createListView(inflater: LayoutInflater, container: SlidingPaneLayout): View {
        mView = inflater.inflate(R.layout.fragment_search, container, false)

        val progressBar = mView.findViewById<ProgressBar>(R.id.progressBar)!!

        val persistentSearchView = mView.findViewById<PersistentSearchView>(R.id.persistentSearchView)!!

        val emptyViewLl = mView.findViewById<LinearLayout>(R.id.emptyViewLl)!!
        val noItemFound = mView.findViewById<LinearLayout>(R.id.no_item_found)!!

        val recyclerView = mView.findViewById<RecyclerView>(R.id.search_recycler)!!

        // The progress bar stays hidden until performSearch shows it for a query.
        progressBar.gone()

        persistentSearchView.setOnLeftBtnClickListener(this)
        persistentSearchView.setOnClearInputBtnClickListener(this)
        persistentSearchView.setOnSearchConfirmedListener(mOnSearchConfirmedListener)
        persistentSearchView.setDismissOnTouchOutside(true)
        persistentSearchView.setDimBackground(true)
        persistentSearchView.setProgressBarEnabled(true)
        persistentSearchView.setClearInputButtonEnabled(true)
        persistentSearchView.setQueryInputGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        // Suggestions are disabled, so searches start only through mOnSearchConfirmedListener.
        persistentSearchView.setSuggestionsDisabled(true)

        // The starting state shows the empty view and hides the no-results view. performSearch
        // switches between the two later.
        emptyViewLl.visibility = View.VISIBLE
        noItemFound.visibility = View.GONE

        // The channel and movie sections differ only in the boolean second argument and the
        // callback they receive.
        channelsSection = AssetsSection(ArrayList(), false, requireContext(), this, this,
            LiveSearchCallback(this)
        )
        moviesSection = AssetsSection(
            ArrayList(),
            true,
            requireContext(),
            this,
            this,
            MovieSearchCallback(this)
        )
        playlistsSection = PlaylistsSection(
            ArrayList(), requireContext(), this,
            PlaylistSearchCallback(this)
        )
        seriesSection = SeriesSection(
            ArrayList(), requireContext(), this, this,
            SeriesSearchCallback(this)
        )

        // All sections start hidden. This file never calls setVisible again, so any later display
        // depends on the section classes.
        playlistsSection.setVisible(false)
        channelsSection.setVisible(false)
        moviesSection.setVisible(false)
        seriesSection.setVisible(false)

        sectionedRecyclerViewAdapter = SectionedRecyclerViewAdapter()

        // The order in which sections are added sets the display order: playlists, channels,
        // movies, then series.
        sectionedRecyclerViewAdapter.addSection(playlistsSection)
        sectionedRecyclerViewAdapter.addSection(channelsSection)
        sectionedRecyclerViewAdapter.addSection(moviesSection)
        sectionedRecyclerViewAdapter.addSection(seriesSection)

        recyclerView.adapter = sectionedRecyclerViewAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addOnScrollListener(SearchViewStateListener(persistentSearchView,requireActivity()))
        resetListContainer()

        return mView
    }


    /**
     * Only the left button is matched, and it triggers a back press. The clear-input button also
     * uses this listener, but it matches no branch, so clicking it does nothing here.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.leftBtnIv -> {
                val activity = activity as AppCompatActivity?
                activity!!.onBackPressed()
            }
        }
    }

    /**
     * If the detail pane still shows the placeholder fragment, it gets the global search text and
     * icon on each resume.
     */
    override fun onResume() {
        super.onResume()
        val fragment = getDetailFragment()
        if (fragment is EmptyFragment) {
            fragment.setContent(R.string.global_search, R.drawable.ic_search)
        }
    }

    companion object {
        private const val TAG = "SearchFragment"

        /**
         * Uses a safe cast, so nothing happens unless the host activity is MainActivity.
         */
        @JvmStatic
        fun openShowType(searchFragment: SearchFragment, showType: PlaylistsViewModel.ShowType) {
            (searchFragment.activity as? MainActivity)?.navigateToPlaylist(showType)
        }

        /**
         * Builds a show-all action from the IDs held by the section that matches resultType. The
         * when covers all four result types, so it needs no else branch.
         */
        @JvmStatic
        fun navigateToResults(searchFragment: SearchFragment, resultType: SearchTO.ResultType) {
            val itemsIdsList: List<String> = when (resultType) {
                SearchTO.ResultType.LIVE -> searchFragment.channelsSection.itemsIDS
                SearchTO.ResultType.MOVIE -> searchFragment.moviesSection.itemsIDS
                SearchTO.ResultType.SERIES -> searchFragment.seriesSection.itemsIDS
                SearchTO.ResultType.PLAYLIST -> searchFragment.playlistsSection.itemsIDS
            }

            val itemsIds = itemsIdsList.toTypedArray()
            val actionShowAll =
                ShowAllFragmentAction(
                    resultType,itemsIds
                )
            searchFragment.navigate(actionShowAll)
        }

        /**
         * Must be called on the main thread after createListView, since it touches views at once
         * and reads mView.
         */
        private fun performSearch(
            searchFragment: SearchFragment,
            persistentSearchView: PersistentSearchView,
            searchTerm: String
        ) {
            // Collapses the search view before the views are reset to their loading state.
            persistentSearchView.collapse(true)
            val progressBar = searchFragment.mView.findViewById<ProgressBar>(R.id.progressBar)!!
            // This looks up the same search view again from mView, and the result handlers use it
            // to hide its progress bar and show its left button.
            val persistentSearchViewError =
                searchFragment.mView.findViewById<PersistentSearchView>(R.id.persistentSearchView)!!
            val emptyViewLl = searchFragment.mView.findViewById<LinearLayout>(R.id.emptyViewLl)!!
            val noItemFound = searchFragment.mView.findViewById<LinearLayout>(R.id.no_item_found)!!
            val recyclerView = searchFragment.mView.findViewById<RecyclerView>(R.id.search_recycler)!!

            emptyViewLl.gone()
            noItemFound.gone()
            // The list is made fully transparent here so the animation at the end can fade the new
            // results in.
            recyclerView.alpha = 0f
            progressBar.visible()
            // The search itself runs on Dispatchers.Default, and all view changes are switched
            // back to the main thread below. Starting a search cancels the previous one, so only
            // the latest query's results reach the views.
            searchFragment.searchJob?.cancel()
            searchFragment.searchJob = CoroutineScope(Dispatchers.Default)
                .launch {
                    // The search for the term runs on the background dispatcher. All view updates
                    // happen only inside the Main block.
                    val res = SearchTO.search(
                        SearchTO.SearchFilter(searchTerm, SearchTO.SearchFilter.SearchType.ALL)
                    )
                    withContext(Dispatchers.Main) {
                        try {
                            persistentSearchViewError.hideProgressBar()
                            persistentSearchViewError.showLeftButton()
                            progressBar.gone()

                            // An empty term ignores the results: all sections are cleared and the
                            // starting empty view returns.
                            if (searchTerm.isEmpty()) {
                                getPlaylistsSection(searchFragment).replaceItems(ArrayList())
                                getChannelsSection(searchFragment).replaceItems(ArrayList())
                                getMoviesSection(searchFragment).replaceItems(ArrayList())
                                getSeriesSection(searchFragment).replaceItems(ArrayList())
                                emptyViewLl.visible()
                            } else {
                                // A result type missing from the map is treated as an empty list.
                                val playlist = res[SearchTO.ResultType.PLAYLIST] ?: ArrayList()
                                val live = res[SearchTO.ResultType.LIVE] ?: ArrayList()
                                val movie = res[SearchTO.ResultType.MOVIE] ?: ArrayList()
                                val series = res[SearchTO.ResultType.SERIES] ?: ArrayList()
                                // The no-results view appears only when all four lists are empty.
                                // The sections are still replaced, so stale results are cleared
                                // either way.
                                if (playlist.isEmpty() && live.isEmpty() && movie.isEmpty() && series.isEmpty()) {
                                    noItemFound.visible()
                                }
                                getPlaylistsSection(searchFragment).replaceItems(ArrayList(playlist))
                                getChannelsSection(searchFragment).replaceItems(ArrayList(live))
                                getMoviesSection(searchFragment).replaceItems(ArrayList(movie))
                                getSeriesSection(searchFragment).replaceItems(ArrayList(series))
                            }
                            // The adapter is refreshed once, after all four sections have their
                            // new items.
                            getSectionedRecyclerViewAdapter(searchFragment).notifyDataSetChanged()
                            // Fades the list from alpha 0 to 1 over 300 ms at a constant rate.
                            recyclerView.animate()
                                .alpha(1f)
                                .setInterpolator(LinearInterpolator())
                                .setDuration(300)
                                .start()
                        } catch (e: Exception) {
                            // Any exception thrown while updating the views is only logged at
                            // debug level, with an empty message when the exception has none.
                            Log.d(TAG, e.localizedMessage ?: "")
                        }
                    }
                }
        }

        /**
         * These accessors let the companion's code reach the instance's private sections and
         * adapter.
         */
        private fun getChannelsSection(searchFragment: SearchFragment) =
            searchFragment.channelsSection

        private fun getMoviesSection(searchFragment: SearchFragment) =
            searchFragment.moviesSection

        private fun getPlaylistsSection(searchFragment: SearchFragment) =
            searchFragment.playlistsSection

        private fun getSeriesSection(searchFragment: SearchFragment) =
            searchFragment.seriesSection

        private fun getSectionedRecyclerViewAdapter(searchFragment: SearchFragment) =
            searchFragment.sectionedRecyclerViewAdapter
    }

    /**
     * Sets the shared-axis transitions before the result is handled, so leaving and returning to
     * this screen animate along the X axis.
     */
    override fun onItemClick(position: Int, id: String, image: String?) {
        val enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        enterTransition.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        // The forward transition is assigned to this fragment's exitTransition. The local val
        // declared below shadows that property, so from there on the name refers to the local.
        exitTransition = enterTransition

        val exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        exitTransition.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        reenterTransition = exitTransition

        // A null image is passed on as an empty string. Both lambdas pass their requiresPin flag
        // to PINUtility.requirePinThen, which either starts the player with the asset or navigates
        // with the action.
        handleSearchResult(
            id,
            image ?: "",
            false,
            { asset, requiresPin ->
                PINUtility.requirePinThen(this, requiresPin) {
                    PlayerActivity.startPlayer(asset, activity)
                }
            },
            { action, requiresPin ->
                PINUtility.requirePinThen(this@SearchFragment, requiresPin) {
                    navigate(action)
                }
            }
        )
    }

    /**
     * Passes the search view that raised the event and the confirmed term to performSearch, bound
     * to this fragment instance.
     */
    private val mOnSearchConfirmedListener =
        OnSearchConfirmedListener { view, searchTerm ->
            performSearch(this@SearchFragment, view, searchTerm)
        }
}
