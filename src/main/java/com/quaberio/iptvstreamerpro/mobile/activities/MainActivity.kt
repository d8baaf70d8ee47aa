/*
 * Sets up the app's main screen around one navigation host and a navigation view, then wires
 * guide-update observers, drawer menu shortcuts, the pro upgrade entry and its promotion
 * countdown, ad consent, the notification permission, Cast and a debug panel. Pro state flows out
 * of the RevenueCat view model: isPro drives menu visibility, promotion and uiState drive the
 * header's promotion views, and each distinct isPro value triggers a customer info fetch whose
 * listener can set pro back to true. openDrawer and closeDrawer show or hide the navigation view
 * directly and report the change to the screen split view model. onSupportNavigateUp reads the
 * AppBarConfiguration built in onCreate, so onCreate must run first.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.messaging.FirebaseMessaging
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
import com.quaberio.iptvstreamerpro.utils.AppRateHelper
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import com.quaberio.iptvstreamerpro.utils.NetworkMonitor
import com.quaberio.iptvstreamerpro.utils.AdConfig
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.quaberio.iptvstreamerpro.utils.viewmodels.ScreenSplitViewModel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.ui.debugview.DebugRevenueCatBottomSheet
import viewutils.ViewVisibilityUtils
import viewmodels.GuideStateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainActivity : InjectableMainActivity(), UpdatedCustomerInfoListener {
    private lateinit var navController: NavController

    private var castContext: CastContext? = null
    private var mediaRouteMenuItem: MenuItem? = null
    private var promotionTimer: CountDownTimer? = null
    /**
     * Holds each guide state object that already has an observer, so repeated calls to
     * observeGuideStates never attach a second observer to the same state.
     */
    private val observedGuideStates = mutableSetOf<Any>()

    private lateinit var navView: NavigationView

    lateinit var appBarConfiguration: AppBarConfiguration

    val guideStateViewModel: GuideStateViewModel by viewModels()
    private val screenSplitViewModel: ScreenSplitViewModel by viewModels()
    val revenueCatViewModel: RevenueCatViewModel by viewModels()

    /**
     * Registered in a field initializer because the activity result API needs registration before
     * the activity is started; the result callback is empty, so a denial changes nothing here.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library expects this call before super.onCreate and before the content
        // view is set.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Observes the guide states that exist right now; the callback below covers states added
        // later.
        observeGuideStates()
        // Observers are registered for states not yet observed once the auto-update finishes, so
        // the guide states it leaves behind are observed too.
        XMLTVFileDownloader.autoUpdateGuides(this, guideStateViewModel) {
            observeGuideStates()
        }

        val drawerLayout: DrawerLayout? = findViewById(R.id.drawer_layout)
        // The non-null assertion throws at startup if the layout has no nav_view.
        navView = findViewById<NavigationView>(R.id.nav_view)!!
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // On these destinations the up control opens the drawer instead of navigating back, which
        // onSupportNavigateUp relies on.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.playlistFragment,
                R.id.nav_search,
                R.id.nav_providers,
                R.id.nav_guides,
                R.id.nav_google_drive,
                R.id.nav_settings,
                R.id.nav_downloads,
                R.id.nav_pro_version
            )
        ).apply {
            setOpenableLayout(drawerLayout)
            // Returning false tells onSupportNavigateUp that nothing handled the up action when
            // the back stack cannot be popped, so it falls through to super.
            setFallbackOnNavigateUpListener { false }
        }.build()
        NavigationUI.setupWithNavController(navView, navController)
        // Wire the header's back arrow, if the layout has one
        try {
            // Whether the header has a back arrow decides if the split screen view model marks
            // navigation as available and open; any exception during the lookup marks it
            // unavailable.
            val backButton =
                navView.getHeaderView(0).findViewById<ImageView>(R.id.back_arrow)
            if (backButton == null) {
                screenSplitViewModel.makeNavigationUnavailable()
            } else {
                screenSplitViewModel.openNavigation()
                backButton.setOnClickListener {
                    closeDrawer(this)
                }
            }
        } catch (_: Exception) {
            screenSplitViewModel.makeNavigationUnavailable()
        }

        val navigationView = findViewById<NavigationView>(R.id.nav_view)!!
        // Items missing from this menu are skipped by the safe call, and returning true consumes
        // the click, so the navigation view's own selection handling does not also run for these
        // items.
        navigationView.menu.findItem(R.id.playlistFragmentFavorites)?.setOnMenuItemClickListener {
            navigateToPlaylist(PlaylistsViewModel.ShowType.FAVORITES)
            true
        }

        navigationView.menu.findItem(R.id.playlistFragmentLive)?.setOnMenuItemClickListener {
            navigateToPlaylist(PlaylistsViewModel.ShowType.LIVE)
            true
        }

        navigationView.menu.findItem(R.id.playlistFragmentSeries)?.setOnMenuItemClickListener {
            navigateToPlaylist(PlaylistsViewModel.ShowType.SERIES)
            true
        }

        navigationView.menu.findItem(R.id.playlistFragmentMovies)?.setOnMenuItemClickListener {
            navigateToPlaylist(PlaylistsViewModel.ShowType.MOVIES)
            true
        }
        /*  Navigate the user to the rating popup  */
        val navigationViewRate = findViewById<NavigationView>(R.id.nav_view)!!
        navigationViewRate.menu.findItem(R.id.nav_rating)
            .setOnMenuItemClickListener { menuItem: MenuItem? ->
                AppRateHelper.requestAppRate(this) { manager, reviewInfo ->
                    if (reviewInfo != null) {
                        AppRateHelper.showReviewFlow(reviewInfo, manager, this)
                    }
                }
                closeDrawer(this)
                true
            }

        /* Observe the actual customer subscription */
        navView.menu.let { menu ->
            menu.findItem(R.id.nav_pro_version).isVisible = false
            navView.getHeaderView(0).run {
                findViewById<View>(R.id.getProView)?.setOnClickListener {
                    openProVersion()
                }

                revenueCatViewModel.isPro.observe(this@MainActivity) { isPro ->
                    isPro?.let {
                        menu.findItem(R.id.nav_pro_version).isVisible = !isPro
                    }
                }
                revenueCatViewModel.isPro.observe(this@MainActivity, ProStateObserver(this, 0, menu))

                val promotionHolder = findViewById<View>(R.id.promotionHolder)!!
                val promotionDescription = findViewById<TextView>(R.id.promotionDescription)!!
                lifecycleScope.launch {
                    /* Execute the subscription promotion lifecycle */
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        revenueCatViewModel.promotion.collectLatest { currentPromotion ->
                            if (!currentPromotion.isEligible) {
                                // An ineligible promotion only hides the holder; a countdown that
                                // is already running is not cancelled here.
                                ViewVisibilityUtils.hide(promotionHolder)
                                return@collectLatest
                            }

                            ViewVisibilityUtils.show(promotionHolder)
                            // this@run is the header view, so the timer looks up its hours,
                            // minutes and seconds fields inside the header.
                            startPromotionTimer(currentPromotion, this@run)
                        }
                    }
                }

                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        revenueCatViewModel.uiState.collectLatest { newState ->
                            if (newState !is RevenueCatViewModel.UiState.PromotionUiState) return@collectLatest

                            promotionDescription.text = resources.run {
                                getString(
                                    R.string.iap_subscription_promotion_detail,
                                    newState.promotion?.promotionPriceFormatted,
                                    newState.promotion?.basePriceFormatted,
                                    newState.promotion?.discountPercentage
                                )
                            }
                        }
                    }
                }
            }
        }

        NetworkMonitor(this).registerNetworkCallback()
        // distinctUntilChanged means a customer info fetch runs once per change of isPro rather
        // than for every repeated equal value; fetch errors go to PurchaseErrorHandler, which
        // ignores them.
        revenueCatViewModel.isPro.distinctUntilChanged().observe(this) {
            Purchases.sharedInstance.getCustomerInfoWith(PurchaseErrorHandler, ProEntitlementListener(this))
        }

        // Debug builds only
        if (BuildTypeUtils.BuildVariant.values()
                .firstOrNull { t -> t.value == "publish" }!! == BuildTypeUtils.BuildVariant.IS_DEBUG
        ) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { }
        }

        // Ask for the notifications permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Consent request parameters, with the test devices on debug builds
        val params = ConsentRequestParameters.Builder()
        params.setTagForUnderAgeOfConsent(false)
        if (BuildTypeUtils.BuildVariant.values()
                .firstOrNull { t -> t.value == "publish" }!! == BuildTypeUtils.BuildVariant.IS_DEBUG
        ) {
            val debugSettings = ConsentDebugSettings.Builder(this)
            // The EEA debug geography makes the consent SDK behave as if the listed test devices
            // were in the EEA, so the consent form can be tested from anywhere.
            debugSettings.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            for (deviceID in AdConfig.getTestDevices())
                debugSettings.addTestDeviceHashedId(deviceID)
            params.setConsentDebugSettings(debugSettings.build())
        }

        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // On success the form is shown only when consent is required; the failure listener is
        // empty, so update errors are dropped.
        consentInformation.requestConsentInfoUpdate(
            this,
            params.build(),
            { showConsentInformationIfRequired() }) {}

        CoroutineScope(Dispatchers.Main).launch {
            AssetTO.fixCorruptedAssets()
        }

        try {
            // castContext stays null when getSharedInstance throws, for example on devices where
            // Cast is unavailable.
            castContext = CastContext.getSharedInstance(this)
        } catch (_: Exception) {
        }

        if (BuildTypeUtils.BuildVariant.values()
                .firstOrNull { t -> t.value == "publish" }!! == BuildTypeUtils.BuildVariant.IS_DEBUG
        ) {
            findViewById<ComposeView>(R.id.compose_view)!!.setContent {
                RevenueCatDebug()
            }
        }
    }

    // Opens the drawer on top-level destinations, otherwise navigates up
    override fun onSupportNavigateUp(): Boolean {
        // Applies the same rule as NavigationUI's navigateUp: top-level destination with a drawer
        // opens the drawer, otherwise pop the back stack, and if nothing can be popped ask the
        // fallback listener, which here always answers false. Example: on nav_search with the
        // drawer layout present, the drawer opens and true is returned; on a detail screen with
        // nothing to pop, handled is false and super decides.
        val controller = Navigation.findNavController(this, R.id.nav_host_fragment)
        val openableLayout = appBarConfiguration.openableLayout
        val currentDestination = controller.currentDestination
        val handled = if (openableLayout != null && currentDestination != null &&
            appBarConfiguration.isTopLevelDestination(currentDestination)
        ) {
            openableLayout.open()
            true
        } else if (!controller.navigateUp()) {
            appBarConfiguration.fallbackOnNavigateUpListener?.onNavigateUp() ?: false
        } else {
            true
        }
        return handled || super.onSupportNavigateUp()
    }

    @Composable
    fun RevenueCatDebug() {
        // remember keeps the sheet's visibility across recompositions; the dismiss callback resets
        // it so the button can open the sheet again.
        var isDebugSheetVisible by remember { mutableStateOf(false) }
        DebugRevenueCatBottomSheet(
            { },
            { error -> error.userCancelled },
            isDebugSheetVisible,
            { isDebugSheetVisible = false }
        )
        // The button opening the sheet is only shown on debug builds
        if (BuildTypeUtils.BuildVariant.values()
                .firstOrNull { t -> t.value == "publish" }!! == BuildTypeUtils.BuildVariant.IS_DEBUG
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Button(onClick = { isDebugSheetVisible = true }) {
                    Text(text = "RevenueCat debug")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but the review flow appears only when shouldShowRateDialog allows
        // it and a review info object comes back.
        AppRateHelper.requestAppRate(this) { manager, reviewInfo ->
            if (AppRateHelper.shouldShowRateDialog(this) && reviewInfo != null) {
                AppRateHelper.showReviewFlow(reviewInfo, manager, this)
            }
        }

        // Refreshes the pro state whenever the user comes back, so a purchase made elsewhere is
        // picked up.
        revenueCatViewModel.checkCustomerInfo()
    }

    internal fun observeGuideStates() {
        try {
            guideStateViewModel.guideStates.forEach { updatable ->
                if (!observedGuideStates.add(updatable.state)) return@forEach
                updatable.state.observe(
                    this,
                    GuideImportObserver(this, updatable, updatable.file.name, 0)
                )
            }
        } catch (e: Exception) {
        }
    }

    private fun startPromotionTimer(promotion: RevenueCatViewModel.Promotion, view: View) {
        // Cancelling first keeps a single timer writing to the digit views, since each new
        // promotion emission calls this again.
        promotionTimer?.cancel()
        val hours = view.findViewById<TextView>(R.id.hours)
        val minutes = view.findViewById<TextView>(R.id.minutes)
        val seconds = view.findViewById<TextView>(R.id.seconds)
        promotionTimer = HmsCountdownTimer(hours, minutes, seconds, promotion.remainingTime).start()
    }

    override fun onDestroy() {
        // Stops the ticks so they no longer update the views of a destroyed activity.
        promotionTimer?.cancel()
        promotionTimer = null
        super.onDestroy()
    }

    fun openDrawer() {
        // Shows the navigation view itself with an animation rather than opening the DrawerLayout,
        // and records the open state in the split screen view model.
        navView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.drawer_open))
        ViewVisibilityUtils.show(navView)
        screenSplitViewModel.openNavigation()
    }

    private fun showConsentInformationIfRequired() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { }
    }

    fun openProVersion() {
        // Triggers the menu item's action as if the user had tapped it, so NavigationUI navigates
        // to the pro version destination even while the item is hidden.
        navView.menu.performIdentifierAction(R.id.nav_pro_version, 0)
    }

    fun openProviders() {
        navView.menu.performIdentifierAction(R.id.nav_providers, 0)
    }

    companion object {
        private const val TmdbIDIntentKey = "TmdbIDIntentKey"
        private const val isMovieIntentKey = "isMovieIntentKey"
        private const val titleIntentKey = "titleIntentKey"

        @JvmStatic
        var nbPlayerOpener = 0

        /**
         * Placed in the companion and given the activity as a parameter, so callers outside the
         * class can close the drawer while navView and screenSplitViewModel stay private.
         */
        fun closeDrawer(activity: MainActivity) {
            activity.navView.apply {
                setAnimation(AnimationUtils.loadAnimation(activity, R.anim.drawer_close))
                ViewVisibilityUtils.hide(this)
                activity.screenSplitViewModel.closeNavigation()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Hides the keyboard after the default back handling, so it does not stay open over the
        // screen back navigation returns to.
        SoftKeyboardUtils().hideSoftKeyboard(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.cast_menu, menu)
        // Inflates the Cast menu and binds its media route item to the Cast framework, which shows
        // or hides the button as cast devices appear.
        mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(this.applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    fun navigateToPlaylist(displayType: PlaylistsViewModel.ShowType) {
        val params = bundleOf("showType" to displayType)
        // Popping up to and including playlistFragment replaces the current playlist entry instead
        // of stacking a new one. Example: with a back stack of playlist (LIVE) then a detail
        // screen, choosing FAVORITES pops both and pushes playlist (FAVORITES).
        navOptions { popUpTo(R.id.playlistFragment) { inclusive = true } }.run {
            navController.navigate(R.id.playlistFragment, params, this)
        }
    }

    fun navigateToSearch() {
        // Clears the back stack down to and including playlistFragment before search is pushed, so
        // back from search does not return to an older playlist entry.
        navOptions { popUpTo(R.id.playlistFragment) { inclusive = true } }.run {
            navController.navigate(R.id.nav_search, null, this)
        }
    }

    fun navigateToYoutubePlayer(url: String) {
        val params = bundleOf("videoID" to url)
        // No navigation options are given, so the player is pushed on top and back returns to the
        // screen that opened it.
        navController.navigate(R.id.youtubePlayerFragment, params, null)
    }

    override fun onReceived(customerInfo: CustomerInfo) {
        // The received info is not read; the view model fetches and checks customer info again
        // itself.
        revenueCatViewModel.checkCustomerInfo()
    }
}
