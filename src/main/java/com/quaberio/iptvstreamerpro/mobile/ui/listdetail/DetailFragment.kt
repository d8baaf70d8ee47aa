/*
 * Base for detail panes: it wraps a view supplied by the subclass inside the DetailContainer root
 * of DetailPaneBinding and sets up the toolbar's title, back button and optional menu from
 * overridable hooks. onCreateView inflates the binding, sets enter and return motion transitions,
 * then observes the shared split-mode LiveData to adjust toolbar visibility, navigation icon and
 * expansion. After that it places the subclass view, passes the RevenueCat view model and hands
 * the menu to configureMenu. detailContainer is assigned only in onCreateView, and showSnackbar
 * and hideMenuItem do nothing until then.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.listdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.google.android.material.snackbar.Snackbar
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.FragmentClickListener
import com.quaberio.iptvstreamerpro.mobile.ui.epg.GuideImportFragment
import com.quaberio.iptvstreamerpro.mobile.ui.search.ShowAllFragment
import com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail.DetailContainer
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.quaberio.iptvstreamerpro.utils.viewmodels.ScreenSplitViewModel
import app.binding.DetailPaneBinding
import transitions.MotionTransition

abstract class DetailFragment : Fragment() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Both view models are activity-scoped, so fragments in the same activity share one split-mode
     * state and one RevenueCat state.
     */
    val screenSplitViewModel: ScreenSplitViewModel by activityViewModels()
    val revenueCatViewModel: RevenueCatViewModel by activityViewModels()

    private var binding: DetailPaneBinding? = null
    private var detailContainer: DetailContainer? = null

    abstract fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    open fun getTitleText(): String? = null

    @StringRes
    open fun getTitleResId(): Int? = null

    @MenuRes
    open fun getMenuResId(): Int? = null

    open fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? = null

    open fun configureMenu(menu: Menu?) {}

    open fun isToolbarExpandable(): Boolean {
        // By default every pane but ShowAllFragment gets an expandable toolbar, and only
        // ShowAllFragment gets the back arrow from usesBackArrowIcon.
        return this !is ShowAllFragment
    }

    open fun usesBackArrowIcon(): Boolean {
        return this is ShowAllFragment
    }

    open fun isGuideImportScreen(): Boolean {
        return this is GuideImportFragment
    }

    open fun getBackButtonListener(): View.OnClickListener {
        return FragmentClickListener(2, this)
    }

    fun showMessage(message: String?) {
        showSnackbar(message)?.show()
    }

    fun showSnackbar(message: String?): Snackbar? {
        // A null message yields no Snackbar, so showMessage then shows nothing.
        if (message == null) return null

        // Before onCreateView has set the container, this returns null as well.
        return detailContainer?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_SHORT).apply {
                // The anchor comes from the container, so the Snackbar is placed relative to the
                // view it returns.
                anchorView = detailContainer?.getSnackBarAnchor()
            }
        }
    }

    fun hideMenuItem(id: Int) {
        // Acts only once the container exists and its toolbar menu has been inflated.
        detailContainer?.run { toolbar.menu.findItem(id).isVisible = false }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailPaneBinding.inflate(layoutInflater, container, false)
        SoftKeyboardUtils().hideSoftKeyboard(activity)
        enterTransition = MotionTransition(0, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        returnTransition = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }

        binding?.run {
            detailContainer = rootView
            // A title resource wins over getTitleText; if neither is given, the title is set to an
            // empty string.
            getTitleResId()?.let { resId ->
                detailContainer?.setToolbarTitle(resId)
            } ?: detailContainer?.setToolbarTitle(getTitleText() ?: "")
            detailContainer?.setToolbarBackButtonListener(getBackButtonListener())

            // The click listener is attached only when a menu resource is supplied.
            getMenuResId()?.let { menuResId ->
                detailContainer?.apply {
                    val clickListener = getMenuItemClickListener()
                    toolbar.inflateMenu(menuResId)
                    toolbar.setOnMenuItemClickListener(clickListener)
                }
            }
        }

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. Its
        // three checks run independently. For example, a ShowAllFragment outside split mode gets
        // the arrow icon and a collapsed toolbar, since isToolbarExpandable is false for it.
        screenSplitViewModel.inSplitMode.observe(viewLifecycleOwner) {
            if (isGuideImportScreen()) {
                if (it) {
                    detailContainer?.hideToolbar()
                } else {
                    detailContainer?.showToolbar()
                }
            }

            if (usesBackArrowIcon()) {
                if (it) {
                    detailContainer?.toolbar?.navigationIcon = null
                } else {
                    detailContainer?.apply {
                        toolbar.navigationIcon =
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_left_white, null)
                    }
                }
            }

            // Split mode always collapses the toolbar, whatever the subclass allows.
            if (it) {
                detailContainer?.setToolbarExpanded(false)
            } else {
                detailContainer?.setToolbarExpanded(isToolbarExpandable())
            }
        }

        // The subclass view is created only after the toolbar and observer are set up, so
        // createDetailView can rely on them.
        detailContainer?.setDetailView(
            createDetailView(inflater, container, savedInstanceState)
        )
        detailContainer?.setRevenueCatViewModel(revenueCatViewModel)
        // configureMenu receives the container's menu, which may be null.
        configureMenu(detailContainer?.menu)

        // binding was assigned at the start of this method, so it is non-null here.
        return binding!!.rootView
    }

    fun handleBack() {
        // With no previous entry there is no destination to go up to (navigateUp() would then
        // relaunch the activity), so this flag is true only when the navigation controller could
        // not handle the back step.
        val isNavigatedBack = findNavController().run { previousBackStackEntry == null || !navigateUp() }
        // In split mode a failed navigation is swallowed rather than passed to the activity's back
        // handling.
        if (isNavigatedBack && screenSplitViewModel.inSplitMode.value != true) {
            activity?.onBackPressed()
        }
    }
}
