/*
 * Shows a splash screen, prepares consent and ad SDK settings, then tries to load and show an
 * app-open ad before launching MainActivity with extras copied from the starting intent. Two
 * coroutines run on the main dispatcher: one loads the ad and shows it if the activity is still
 * alive, and the other waits four seconds and, if no ad is on screen, cancels the first and moves
 * on. showNextActivity turns the incoming string extras into typed Bundle entries and closes this
 * activity.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.ump.UserMessagingPlatform
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.AdConfig
import com.quaberio.iptvstreamerpro.utils.AppOpenAdManager
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import com.quaberio.iptvstreamerpro.utils.FCMUtils
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenAdActivity : InjectableOpenAdActivity() {

    private var appOpenAdManager: AppOpenAdManager? = null

    private val revenueCatViewModel: RevenueCatViewModel by viewModels()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate for the splash to take effect.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_open_ad)

        val googleConsentManager = UserMessagingPlatform.getConsentInformation(this)
        // Variant this build was made for
        val buildVariant = BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!
        if (buildVariant == BuildTypeUtils.BuildVariant.IS_DEBUG) {
            // Clearing stored consent in the debug variant makes the consent state start over on
            // each launch.
            googleConsentManager.reset()
        }
        // The SDK is initialized only when consent allows requesting ads, while the request
        // configuration below is set either way.
        if (googleConsentManager.canRequestAds()) {
            MobileAds.initialize(this)
        }

        /** Test devices for AdMob SDK */

        val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(
            AdConfig.getTestDevices()
        ).build()
        MobileAds.setRequestConfiguration(requestConfiguration)

        revenueCatViewModel.checkCustomerInfo()
        appOpenAdManager = AppOpenAdManager()

        val appOpenScope = CoroutineScope(Dispatchers.Main).launch() {
            // This callback runs once loading ends, and the isFinishing check keeps an ad from
            // being shown after the activity has already begun closing, for example after the
            // fallback has moved on.
            appOpenAdManager?.loadAd(this@OpenAdActivity) {
                if (!this@OpenAdActivity.isFinishing) {
                    appOpenAdManager?.showAdIfAvailable(
                        this@OpenAdActivity,
                        OpenAdCallbackListener(this@OpenAdActivity)
                    )
                }
            }
        }

        // fallback to intercept the ad when not loaded
        CoroutineScope(Dispatchers.Main).launch {
            delay(4000)
            // Comparing with false means a null manager skips this branch; when an ad is showing,
            // this coroutine does nothing further.
            if (appOpenAdManager?.isShowingAd() == false
                && !this@OpenAdActivity.isFinishing)
            {
                appOpenScope.cancel()
                showNextActivity(this@OpenAdActivity)
            }
        }
    }

    fun showNextActivity(openAdActivity: OpenAdActivity) {
        Log.d("Open App Ad", "show next activity")
        // A missing extra gives null through the safe call, and a non-numeric value such as abc
        // makes toInt throw, which the catch also turns into null.
        val tmdbidIndent = try {
            openAdActivity.intent.getStringExtra("tmdbid")?.toInt()
        } catch (e: Exception) {
            null
        }
        val titleIndent = openAdActivity.intent.getStringExtra("title")
        // The value is lowercased first, so MOVIE and Movie both map to MOVIE; series arrives as
        // serie, and any other value becomes null.
        val typeIntent = openAdActivity.intent.getStringExtra("type")?.lowercase()?.let { intentType ->
            when (intentType) {
                "movie" -> FCMUtils.Type.MOVIE
                "serie" -> FCMUtils.Type.SERIES
                "live" -> FCMUtils.Type.LIVE
                else -> null
            }

        }

        val intent = Intent(openAdActivity, MainActivity::class.java)
        // Each key is put only when its value is non-null, so MainActivity finds absent keys
        // rather than null entries.
        val bundle = Bundle().apply {
            tmdbidIndent?.let {
                putInt("TmdbIDIntentKey", it)
            }
            titleIndent?.let {
                putString("titleIntentKey", it)
            }
            typeIntent?.let {
                putSerializable("isMovieIntentKey", it)
            }
        }
        intent.putExtras(bundle)
        openAdActivity.startActivity(intent)
        openAdActivity.finish() // Close this activity
    }
}
