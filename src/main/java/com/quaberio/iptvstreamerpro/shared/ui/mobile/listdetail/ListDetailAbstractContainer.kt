/*
 * Base for the list and detail panes: subclasses supply the toolbar, and this class sends title,
 * back-button and menu calls to it and manages one banner ad. Ads depend on
 * setRevenueCatViewModel. While isPro is false a banner is created at the top or bottom, and when
 * isPro turns true the banner is destroyed and hidden.
 */
package com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils.BuildVariant
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import extensions.hide
import kotlin.random.Random

abstract class ListDetailAbstractContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {
    /**
     * The single banner; lateinit because it exists only after the first setupAds call.
     */
    private lateinit var mAdView: AdView
    abstract val toolbar: Toolbar

    val menu: Menu
        get() = toolbar.menu

    fun setRevenueCatViewModel(revenueCatViewModel: RevenueCatViewModel) {
        // Ads are only wired when the context is an AppCompatActivity, which serves as the
        // lifecycle owner; any other context leaves no banner. Each call adds another observer.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).let { activity -> revenueCatViewModel.isPro.observe(activity) {
                if (!it)
                    setupAds()
                else
                    destroyAds()
            } }
        }
    }

    fun setToolbarBackButtonListener(listener: OnClickListener) {
        toolbar.setNavigationOnClickListener(listener)
    }

    open fun setToolbarTitle(stringRes: Int) {
        toolbar.setTitle(stringRes)
    }

    open fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * Returns the bottom ad container, so a snackbar anchored to it appears above that container.
     */
    fun getSnackBarAnchor(): View {
        return findViewById<View>(R.id.adViewContainerBottom)!!
    }

    private fun setupAds() {
        // A banner from an earlier non-pro emission is destroyed and detached first, so repeated
        // emissions never leave two banners.
        if (::mAdView.isInitialized) {
            mAdView.destroy()
            (mAdView.parent as? ViewGroup)?.removeView(mAdView)
        }
        mAdView = AdView(context)
        // The banner is placed at the bottom or the top at random
        if (Random.nextBoolean())
            findViewById<ViewGroup>(R.id.adViewContainerBottom)!!.addView(mAdView)
        else
            findViewById<ViewGroup>(R.id.adViewContainerTop)!!.addView(mAdView)
        mAdView.setAdUnitId(
            when (BuildVariant.values().firstOrNull { it.value == "publish" }!!) {
                BuildVariant.IS_TESTER -> "ca-app-pub-0000000000000000/0000000000"
                BuildVariant.IS_DEBUG -> "ca-app-pub-0000000000000000/0000000000"
                BuildVariant.PUBLISH -> "ca-app-pub-0000000000000000/0000000000"
                else -> "ca-app-pub-3940256099942544/6300978111"
            }
        )
        mAdView.setAdSize(AdSize.BANNER)

        // The request is loaded only after the unit id and size are set.
        mAdView.loadAd(AdRequest.Builder().build())
    }

    private fun destroyAds() {
        // If no banner was created yet, reading the lateinit field throws and the catch swallows
        // it, so this does nothing for a user who is pro from the start. A hidden banner stays
        // attached until setupAds removes it.
        try {
            mAdView.destroy()
            mAdView.hide()
        } catch (e: Exception){}
    }
}
