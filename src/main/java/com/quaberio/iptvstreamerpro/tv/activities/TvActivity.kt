/*
 * Hosts the TV interface: it inflates the SearchItemActions layout, attaches observers to guide
 * import states, starts the automatic guide update, and takes the navigation controller from the
 * nav host fragment. Fragments then call its public helpers to add header buttons, set the title,
 * background and top padding, and toggle button focus. Every helper reaches views through binding,
 * so none may run before onCreate has assigned it. A destination change wipes the header buttons,
 * so each screen must add its own again. The observedGuideStates set is shared across repeated
 * observe passes so that a state gets at most one observer.
 */
package com.quaberio.iptvstreamerpro.tv.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.children
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.binding.SearchItemActions
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.DialogActionClickListener
import com.quaberio.iptvstreamerpro.mobile.activities.GuideImportObserver
import com.quaberio.iptvstreamerpro.tv.utils.applyFocusStyle
import com.quaberio.iptvstreamerpro.tv.utils.HomeScreenChannelsUtils
import com.quaberio.iptvstreamerpro.utils.AppRateHelper
import com.quaberio.iptvstreamerpro.utils.NetworkMonitor
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import viewmodels.GuideStateViewModel

class TvActivity : TvBaseActivity() {
    // The delegates' own getters are renamed so they don't clash with the public get functions
    // below.
    @get:JvmName("guideStateViewModelDelegate")
    private val guideStateViewModel: GuideStateViewModel by viewModels()
    @get:JvmName("revenueCatViewModelDelegate")
    private val revenueCatViewModel: RevenueCatViewModel by viewModels()

    private lateinit var binding: SearchItemActions
    lateinit var navController: NavController
    /**
     * Holds each state object already given an observer; observeGuideStates can run many times,
     * and this set keeps it from stacking duplicate observers.
     */
    private val observedGuideStates = mutableSetOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, the order the androidx splash API
        // expects.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        binding = SearchItemActions.inflate(layoutInflater)
        setContentView(binding.root)

        observeGuideStates()

        // The callback registers observers for states not yet observed once the update reports
        // back, so guide states present at that point get an observer as well.
        XMLTVFileDownloader.autoUpdateGuides(this, guideStateViewModel) {
            observeGuideStates()
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.findNavController()

        NetworkMonitor(this).registerNetworkCallback()

        // Buttons added by the previous destination are removed on every navigation, including
        // back navigation.
        navController.addOnDestinationChangedListener { _, _, _ ->
            clearHeaderButtons()
        }

        // Goes through the public getter, which returns the same delegate-backed instance as the
        // private property.
        getRevenueCatViewModel().checkCustomerInfo()

        HomeScreenChannelsUtils.initHomeScreenChannels(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume; the review flow opens only when the request returns non-null
        // info and shouldShowRateDialog allows it.
        AppRateHelper.requestAppRate(this) { manager, info ->
            if (AppRateHelper.shouldShowRateDialog(this)) {
                info?.let {
                    AppRateHelper.showReviewFlow(info, manager, this)
                }
            }
        }
    }

    fun getGuideStateViewModel(): GuideStateViewModel {
        return guideStateViewModel
    }

    fun getRevenueCatViewModel(): RevenueCatViewModel {
        return revenueCatViewModel
    }

    /**
     * Any exception thrown while iterating ends the pass without an error reaching the caller.
     */
    fun observeGuideStates() {
        try {
            getGuideStateViewModel().guideStates.forEach {
                // add returns false for a state already in the set, so that entry is skipped.
                if (!observedGuideStates.add(it.state)) return@forEach
                val guideName = it.file.name
                it.state.observe(this, GuideImportObserver(this, it, guideName, 1))
            }
        } catch (_: Exception) {

        }
    }

    // Function to add header buttons dynamically
    fun addHeaderButton(iconResId: Int?, title: String?, onClickListener: (View) -> Unit) {
        val inflater = LayoutInflater.from(this)
        // Passing binding.root with attachToRoot false supplies layout parameters without
        // attaching; the view is added to buttonsLayout below instead.
        val buttonLayout = inflater.inflate(R.layout.tv_layout_header_button, binding.root, false)
        val icon = buttonLayout.findViewById<ImageView>(R.id.icon)
        val textView = buttonLayout.findViewById<TextView>(R.id.title)
        // A null icon id keeps the layout's default image, and a null title shows empty text.
        iconResId?.let { icon?.setImageResource(it) }
        textView?.text = title ?: ""
        buttonLayout.setOnClickListener(DialogActionClickListener(2, onClickListener))

        binding.buttonsLayout.addView(buttonLayout)

        // Set focus listener
        buttonLayout.setOnFocusChangeListener { _, hasFocus ->
            applyFocusStyle(this, buttonLayout, hasFocus, textView, icon)
        }
    }

    fun clearHeaderButtons() {
        binding.buttonsLayout.removeAllViews()
    }

    /**
     * The bitmap is sampled to the root's current size, which is still zero before the first
     * layout pass. A null result leaves the existing background in place.
     */
    fun loadBackgroundImage() {
        val bitmap = ImageDownloaderController.decodeSampledBitmapFromResource(
            this,
            R.drawable.tv_background,
            binding.root.width,
            binding.root.height
        )
        if (bitmap != null) {
            binding.background.setImageBitmap(bitmap)
        }
    }

    fun setBackgroundImage(resId: Int) {
        binding.background.setImageResource(resId)
    }

    fun setFragmentTitle(title: String?) {
        // A null title keeps the text that is already shown.
        if (title != null)
            binding.fragmentTitle.text = title
    }

    fun resetTopPadding() {
        binding.navHostFragment.setPadding(0, 0, 0, 0)
    }

    fun applyTopPadding() {
        // 50dp converted to pixels
        val density = resources?.displayMetrics?.density ?: 0f
        // Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 gives 75.5, which
        // becomes 75. When resources are missing, density is 0 and the padding is 0.
        val padding = (50f * density + 0.5f).toInt()
        binding.navHostFragment.setPadding(0, padding, 0, 0)
    }

    fun disableButtonsFocus() {
        // Only focusability changes; the buttons can still be clicked.
        for (child in binding.buttonsLayout.children) {
            child.isFocusable = false
        }
    }

    fun enableButtonsFocus() {
        for (child in binding.buttonsLayout.children) {
            child.isFocusable = true
        }
    }
}
