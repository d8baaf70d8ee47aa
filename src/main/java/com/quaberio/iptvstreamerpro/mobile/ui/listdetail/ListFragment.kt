/*
 * Builds a list-detail screen: the list pane wraps the subclass's view from createListView in a
 * ListContainer, and the detail pane is a NavHostFragment on the mobile details graph. The
 * activity-scoped ScreenSplitViewModel links the parts: its navigation view state sets the toolbar
 * icon, and ListPaneLayoutListener writes split mode on layout passes. navigate swaps the detail
 * content and opens the pane, while onResume closes the pane when the detail shows EmptyFragment.
 * onCreateListPaneView must run before the snackbar, toolbar and bottom navigation helpers, which
 * all do nothing while listContainer is null.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.listdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.AbstractListDetailFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavDirections
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.google.android.material.snackbar.Snackbar
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.ui.EmptyFragment
import com.quaberio.iptvstreamerpro.mobile.ui.home.PlaylistFragment
import com.quaberio.iptvstreamerpro.mobile.ui.search.SearchFragment
import com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail.ListContainer
import com.quaberio.iptvstreamerpro.utils.SlidingPaneBackCallback
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.quaberio.iptvstreamerpro.utils.viewmodels.ScreenSplitViewModel
import com.volcaniccoder.bottomify.BottomifyNavigationView
import listeners.ThemeColors
import app.binding.ListContainerBinding
import viewutils.ViewVisibilityUtils

/**
 * Subclasses only supply the list view; the list pane creation and onCreate-related hooks marked
 * final here cannot be overridden.
 */
abstract class ListFragment : AbstractListDetailFragment() {

    private var onBackPressedCallback: OnBackPressedCallback? = null

    private var listContainer: ListContainer? = null

    /**
     * Scoped to the activity, so every ListFragment in it and its layout listener share one split
     * state.
     */
    val screenSplitViewModel: ScreenSplitViewModel by activityViewModels()
    val revenueCatViewModel: RevenueCatViewModel by activityViewModels()

    private var binding: ListContainerBinding? = null

    override fun onResume() {
        super.onResume()
        // The callback is kept in a field so that onDestroyView can disable it later.
        val onBackPressedCallback = SlidingPaneBackCallback(slidingPaneLayout, detailPaneNavHostFragment.navController)
        // Removing the earlier callback first keeps repeated resumes from stacking back handlers.
        this.onBackPressedCallback?.remove()
        // Tied to viewLifecycleOwner, so the dispatcher also drops it when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        this.onBackPressedCallback = onBackPressedCallback

        val detailFragment = getDetailFragment()
        if (detailFragment is EmptyFragment) {
            // An EmptyFragment in the detail pane means there is nothing to show, so the list is
            // revealed.
            slidingPaneLayout.closePane()
        }
    }

    final override fun onCreateListPaneView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ListContainer {
        val binding = ListContainerBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        // listContainer is the same view that onCreateListPaneView returns, so later calls act on the inflated
        // layout.
        listContainer = binding.rootView
        // The unchecked cast throws unless the container passed in is a SlidingPaneLayout.
        this@ListFragment.listContainer?.setListView(createListView(inflater, container as SlidingPaneLayout))

        // Refresh this fragment and update the toolbar's navigation icon for each navigation view state
        screenSplitViewModel.navigationViewState.observe(viewLifecycleOwner) { state ->
            val detailsFragmentTransaction = parentFragmentManager.beginTransaction()
            // Detach and attach in one commit tear down and rebuild this fragment's view; the
            // commit runs asynchronously, after this observer returns.
            detailsFragmentTransaction.detach(this@ListFragment)
            detailsFragmentTransaction.attach(this@ListFragment)
            detailsFragmentTransaction.commit()

            when (state) {
                // no navigation icon while the navigation view is open or the state is unknown
                ScreenSplitViewModel.NavigationViewState.OPEN, null -> {
                    listContainer?.toolbar?.navigationIcon = null
                }

                ScreenSplitViewModel.NavigationViewState.UNAVAILABLE -> {
                    (activity as? MainActivity)?.let {
                        // Skipped when the host activity is not a MainActivity.
                        listContainer?.setupToolbarWithActivity(it)
                    }
                }

                ScreenSplitViewModel.NavigationViewState.CLOSED -> {
                    // Shows the burger icon, whose click opens the MainActivity drawer.
                    listContainer?.let { container ->
                        container.toolbar.navigationIcon = ThemeColors.Drawables.getDrawable(
                            container.context,
                            R.drawable.ic_burger_menu,
                        )

                        container.toolbar.setNavigationOnClickListener {
                            (activity as? MainActivity)?.openDrawer()
                        }
                    }
                }
            }
        }

        // Hands the activity-scoped view model to the container.
        listContainer?.setRevenueCatViewModel(revenueCatViewModel)
        return binding.rootView
    }

    override fun onListPaneViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        // hide bottom navigation, except on the playlist and search lists
        if (this is PlaylistFragment || this is SearchFragment) {
            // The listener gets this fragment, and the field lets onDestroyView remove it.
            bottomNavVisibilityListener = BottomNavVisibilityListener(this)
            this.view?.viewTreeObserver?.addOnGlobalLayoutListener(bottomNavVisibilityListener)
        } else {
            // Other lists hide it once, without a listener.
            getBottomNavigationView()?.let { ViewVisibilityUtils.hide(it) }
        }

        (activity as? MainActivity)?.let {
            listContainer?.setupToolbarWithActivity(it)
        }

        // Stored so onDestroyView can remove it; it reports split mode when a layout pass changes it.
        globalLayoutListener = ListPaneLayoutListener(view, this@ListFragment)
        view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    abstract fun createListView(
        inflater: LayoutInflater,
        parent: SlidingPaneLayout,
    ): View

    /**
     * Returns null when error is null or the list pane has not been created, otherwise a short
     * snackbar anchored on the container's anchor view.
     */
    fun createSnackbar(error: String?): Snackbar? {
        var snackBar: Snackbar? = null
        error?.let {
            listContainer?.let {
                snackBar = Snackbar.make(it, error, Snackbar.LENGTH_SHORT).apply {
                    setAnchorView(listContainer?.getSnackBarAnchor())
                }
            }
        }

        return snackBar
    }

    /**
     * Does nothing for a null error or before onCreateListPaneView has run.
     */
    fun showSnackbar(error: String?) {
        error?.let {
            listContainer?.let {
                createSnackbar(error)?.show()
            }
        }
    }

    /**
     * Builds the detail pane's host on the mobile details graph.
     */
    override fun onCreateDetailPaneNavHostFragment(): NavHostFragment =
        NavHostFragment.create(R.navigation.mobile_details_navigation)

    /**
     * Walks from this view's parent to the fragment hosting it, which must be a ListFragment, and
     * returns the fragment currently shown in that fragment's detail host. Any missing link gives
     * null.
     */
    fun getDetailFragment(): Fragment? {
        val container = view?.parent
        val containerFragment = (container as? FragmentContainerView)?.getFragment<Fragment>()
        return (containerFragment as? ListFragment)
            ?.detailPaneNavHostFragment
            ?.view
            ?.let {
                it as? FragmentContainerView
            }
            ?.let {
                it.getFragment<Fragment>()
            }
    }

    fun navigate(action: NavDirections) {
        // Pop the detail graph inclusively before navigating to the action
        try {
            val navController = detailPaneNavHostFragment.navController
            val navOptions: NavOptions =
                NavOptions.Builder()
                    .setPopUpTo(navController.graph.id, true, false)
                    .build()

            navController.navigate(action.actionId, action.arguments, navOptions)
            // Reached only when navigation succeeded.
            slidingPaneLayout.openPane()
        } catch (ex: Exception) {
            // Any failure, such as an action the current destination does not define, is only
            // printed, and the pane stays as it was.
            ex.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disabled so that back presses stop reaching the sliding pane once the view is gone.
        onBackPressedCallback?.isEnabled = false
        // The view is already detached here; the listeners sit on the window's observer.
        val windowObserver = activity?.window?.decorView?.viewTreeObserver
        windowObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        windowObserver?.removeOnGlobalLayoutListener(bottomNavVisibilityListener)
    }

    /**
     * Null until the list pane is created.
     */
    fun getBottomNavigationView(): BottomifyNavigationView? = listContainer?.bottomify

    fun resetListContainer() {
        listContainer?.hideToolbar()
    }

    /**
     * Set in onListPaneViewCreated and read by onDestroyView.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Stays null for lists other than playlist and search.
     */
    private var bottomNavVisibilityListener: ViewTreeObserver.OnGlobalLayoutListener? = null
}
