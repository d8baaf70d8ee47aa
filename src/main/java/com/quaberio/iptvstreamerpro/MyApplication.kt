/*
 * Sets up app-wide services when the process starts and shows an app-open ad each time the app as
 * a whole comes back to the foreground. onCreate registers this object for both per-activity
 * callbacks and process lifecycle events. It then starts the downloader with its database, the
 * purchases SDK and the offerings passed to PackageProvider, date-time support and notifications.
 * onActivityStarted records the latest started activity that is not a TV activity, and only while
 * no ad is showing. The process-level onResume then shows an ad over that activity if one is
 * available.
 */
package com.quaberio.iptvstreamerpro

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.gu.toolargetool.TooLargeTool
import com.jakewharton.threetenabp.AndroidThreeTen
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.utils.AppOpenAdManager
import com.quaberio.iptvstreamerpro.utils.EmptyRefreshCallback
import com.quaberio.iptvstreamerpro.utils.FCMUtils
import com.quaberio.iptvstreamerpro.utils.revenuecat.PackageProvider
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getOfferingsWith

class MyApplication : ApplicationBase(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Created in onCreate and null before that, which the safe calls in onResume and
     * onActivityStarted allow for.
     */
    private var appOpenAdManager: AppOpenAdManager? = null
    /**
     * The last started activity that is not a TvActivity; it stays set after that activity stops.
     */
    private var currentActivity: Activity? = null
    override fun onCreate() {
        super<ApplicationBase>.onCreate()
        registerActivityLifecycleCallbacks(this)
        // The process-level onResume fires when the app as a whole comes to the foreground, not
        // for each activity that resumes.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()


        TooLargeTool.startLogging(this)

        // Library setup with a customised configuration
        val configuration = PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).build()
        PRDownloader.initialize(applicationContext, configuration)

        Purchases.logLevel = LogLevel.DEBUG
        Purchases.configure(
            PurchasesConfiguration.Builder(
                this,
                "YOUR_REVENUECAT_API_KEY"
            ).build()
        )

        // The offerings arrive later, in the callback; PackageProvider does not have them until
        // the callback runs.
        Purchases.sharedInstance.getOfferingsWith  { offerings ->
            PackageProvider.updateOfferings( offerings )
        }


        AndroidThreeTen.init(this)
        FCMUtils.setupNotifications( this )
    }


    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    override fun onResume(owner: LifecycleOwner ) {
        super.onResume( owner )

        // Show the ad (if available) when the app moves to foreground.
        currentActivity?.let { appOpenAdManager?.showAdIfAvailable(it, EmptyRefreshCallback()) }
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityCreated( activity: Activity, savedInstanceState: Bundle? ) {
    }

    override fun onActivityStarted( activity: Activity ) {
        // A TV activity never becomes currentActivity, so the ad target stays whatever was
        // recorded before.
        if( activity is TvActivity ) return
        // Comparing with false also skips the update when appOpenAdManager is null, and it leaves
        // the target unchanged while an ad is showing.
        if( appOpenAdManager?.isShowingAd() == false ) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed( activity: Activity ) {}

    override fun onActivityStopped( activity: Activity ) {}
    override fun onActivityPaused( activity: Activity ) {}
    override fun onActivitySaveInstanceState( activity: Activity, bundle: Bundle ) {  }

    override fun onActivityDestroyed( activity: Activity ) {}
}
