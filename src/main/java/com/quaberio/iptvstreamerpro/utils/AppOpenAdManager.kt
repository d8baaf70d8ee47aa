/*
 * Loads and shows a single app open ad and keeps it cached. showAdIfAvailable is the entry point:
 * pro users and a missing or expired ad complete at once, and a missing ad also triggers loadAd so
 * one is ready next time. Otherwise the cached ad is shown, and its dismiss or failure callback
 * clears it, resets the showing flag, reports completion and preloads the next ad. The four
 * private fields are the shared state that keeps loads from overlapping and shows from repeating.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import android.content.Context
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback

import com.quaberio.iptvstreamerpro.utils.revenuecat.PackageProvider

import java.util.Date

class AppOpenAdManager {
    interface OnAdFlowComplete {
        fun onComplete()
    }

    /**
     * Time of the last successful load, in epoch milliseconds. Only onAdLoaded sets it, so the
     * expiry window is measured from that moment.
     */
    private var loadTime: Long = 0
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set before AppOpenAd.load and cleared in both load callbacks, so at most one load runs at a
     * time.
     */
    private var isLoadingAd = false
    private var isShowingAd = false

    private var LOG_TAG = "Open App Ad"

    // A loaded ad stays usable for four hours.
    fun isAdAvailable(): Boolean {
        return appOpenAd != null && Date().time - loadTime < 14400000L
    }

    fun loadAd(context: Context, onAdCompleted: () -> Unit = {}) {
        // In this early return onAdCompleted is never called, so a caller waiting on it gets no
        // callback while a load is running or an ad is cached.
        if (isLoadingAd || isAdAvailable()) {
            return
        }
        // Always picks the BuildVariant whose value equals "publish", and throws if there is none.
        // Tester, debug and publish all map to the first unit ID, and any other variant maps to
        // the sample unit.
        val buildVariant = BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!
        val adUnitId = when (buildVariant) {
            BuildTypeUtils.BuildVariant.IS_TESTER,
            BuildTypeUtils.BuildVariant.IS_DEBUG,
            BuildTypeUtils.BuildVariant.PUBLISH -> "YOUR_APP_OPEN_AD_UNIT_ID"
            // Google's sample app open ad unit
            else -> "ca-app-pub-3940256099942544/3419835294"
        }

        val adRequest = AdRequest.Builder().build()

        val loadCallback = object : AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                Log.d(LOG_TAG, "Ad was loaded.")
                appOpenAd = ad
                isLoadingAd = false
                // The ad is stored before the callback runs, so isAdAvailable() is already true
                // inside onAdCompleted.
                loadTime = Date().time
                onAdCompleted()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(LOG_TAG, loadAdError.message)
                // Only the loading flag is cleared, so a later loadAd call can try again.
                isLoadingAd = false
                onAdCompleted()
            }
        }

        Log.d(LOG_TAG, "The app open ad started loading. ${context.javaClass}")
        isLoadingAd = true
        AppOpenAd.load(context, adUnitId, adRequest, loadCallback)
    }

    fun showAdIfAvailable(activity: Activity, onComplete: OnAdFlowComplete) {
        if (PackageProvider.isProUser) {
            Log.d(LOG_TAG, "user is pro.")
            onComplete.onComplete()
            return
        }

        // No onComplete here: the flow already in progress calls it when that ad closes.
        if (isShowingAd) {
            Log.d(LOG_TAG, "The app open ad is already showing.")
            return
        }

        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet. " + activity.localClassName)
            // The caller continues right away, and the load only prepares an ad for a later call.
            onComplete.onComplete()
            loadAd(activity)
            return
        }

        // The callback is attached before show so that dismiss and failure both clear the spent ad
        // and preload a new one.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(LOG_TAG, "Ad dismissed fullscreen content.")
                appOpenAd = null
                resetShowingAd()
                onComplete.onComplete()
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(LOG_TAG, "${adError.message}${activity.localClassName}")
                appOpenAd = null
                resetShowingAd()
                onComplete.onComplete()
                loadAd(activity)
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(LOG_TAG, "Ad showed fullscreen content.")
            }
        }
        // Set before show so that a second call during the show returns early.
        isShowingAd = true
        appOpenAd?.show(activity)
    }

    fun isShowingAd(): Boolean {
        return isShowingAd
    }

    /**
     * Public so outside code can clear the flag. The ad callbacks use it as well.
     */
    fun resetShowingAd() {
        isShowingAd = false
    }
}
