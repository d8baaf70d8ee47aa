/*
 * Shows a TMDB search page for the title of the asset or series passed in, and lets the user link
 * the TMDB entry they open to that item. The WebView client checks each finished page load. A
 * movie or TV detail URL gives a numeric id through parseIdAfter. Once the user confirms,
 * MovieService or SeriesService is called with the item and that id while a progress HUD spins.
 * Either outcome sets shouldCloseWebView and calls handleBack, and BackPressCallback reads the
 * same flag, so from then on back leaves the screen instead of walking the WebView history.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.webview

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import app.binding.WebViewBinding
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.shared.service.MovieService
import com.quaberio.iptvstreamerpro.shared.service.SeriesService
import com.kaopiz.kprogresshud.KProgressHUD
import callbacks.ConfirmCallback

class TmdbSearchWebViewFragment : DetailFragment() {

    /**
     * Set in createDetailView and later read through binding!!, so the view must not be touched
     * before that call.
     */
    private var binding: WebViewBinding? = null

    // Once set, back closes the screen instead of navigating back inside the WebView
    private var shouldCloseWebView = false

    private val args: TmdbSearchWebViewFragmentArgs by navArgs()

    override fun getTitleResId(): Int? {
        return R.string.global_search
    }

    override fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewBinding.inflate(inflater, container)
        binding?.webView?.apply {
            // The client is installed before loadUrl so that the first search page load already
            // reaches onPageFinished.
            webViewClient = object : WebViewClient() {
                // Runs on every finished load, including each click inside the site, so opening
                // several detail pages raises one confirm dialog per page.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (url != null) {
                        when {
                            // The movie case wins whenever an asset is present. The series case
                            // below is reached only when there is no asset, so passing both never
                            // offers a series match.
                            args.asset != null && args.asset != null && url.contains(movieURLIndicator, ignoreCase = true) -> {
                                val localAsset = args.asset!!
                                // For example, a URL containing /movie/550-some-title gives 550. A
                                // null result skips the dialog without any message.
                                val pageTitle = parseIdAfter(url, movieURLIndicator)
                                if (pageTitle != null) {
                                    MaterialDialogsCreator.showConfirmDialog(this@TmdbSearchWebViewFragment.context?.getString(R.string.global_no).orEmpty(), this@TmdbSearchWebViewFragment.context?.getString(R.string.global_yes).orEmpty(), this@TmdbSearchWebViewFragment.context?.getString(R.string.movie_apply).orEmpty(), activity, object : ConfirmCallback {
                                        override fun onConfirm() {
                                            // The HUD exists only when an activity is attached.
                                            // When it is null, neither the success nor the error
                                            // path gives feedback or closes the screen.
                                            val showProgressHud: KProgressHUD? = activity?.let {
                                                val hud = createHud(it, 14, it)
                                                configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
                                                hud
                                            }
                                            MovieService.getTMDBDataFromMovieID(localAsset, pageTitle, {
                                                if (showProgressHud != null) {
                                                    activity?.let {
                                                        KProgressHUDUtility.showSuccessWithCallback(showProgressHud, it) {
                                                            // Set before handleBack so that any later back press
                                                            // closes the screen instead of stepping back through
                                                            // the search history.
                                                            shouldCloseWebView = true
                                                            handleBack()
                                                        }
                                                    }
                                                }
                                            }, {
                                                showError(showProgressHud)
                                            })
                                        }
                                        override fun onCancel() {
                                        }
                                    })
                                }
                            }
                            // The same confirm, HUD and close flow as the movie case, using the
                            // /tv/ id and SeriesService.
                            args.asset == null && args.series != null && url.contains(seriesURLIndicator, ignoreCase = true) -> {
                                val localSeries = args.series!!
                                val asset = parseIdAfter(url, seriesURLIndicator)
                                if (asset != null) {
                                    MaterialDialogsCreator.showConfirmDialog(this@TmdbSearchWebViewFragment.context?.getString(R.string.global_no).orEmpty(), this@TmdbSearchWebViewFragment.context?.getString(R.string.global_yes).orEmpty(), this@TmdbSearchWebViewFragment.context?.getString(R.string.series_apply).orEmpty(), activity, object : ConfirmCallback {
                                        override fun onConfirm() {
                                            val showProgressHud: KProgressHUD? = activity?.let {
                                                val hud = createHud(it, 14, it)
                                                configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
                                                hud
                                            }
                                            SeriesService.getTMDBDataFromMovieID(localSeries, asset, {
                                                if (showProgressHud != null) {
                                                    activity?.let {
                                                        KProgressHUDUtility.showSuccessWithCallback(showProgressHud, it) {
                                                            shouldCloseWebView = true
                                                            handleBack()
                                                        }
                                                    }
                                                }
                                            }, {
                                                showError(showProgressHud)
                                            })
                                        }
                                        override fun onCancel() {
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
            }
            // Uses the asset name first, then the series name, and otherwise an empty query.
            val requestedTitle = args.asset?.name ?: args.series?.name ?: ""
            // Uri.encode escapes the title for the query string, so a space becomes %20.
            loadUrl("https://www.themoviedb.org/search?query=" + Uri.encode(requestedTitle))
            settings.javaScriptEnabled = true
        }
        binding?.webView?.let {
            // Registered with viewLifecycleOwner, so the dispatcher drops this callback when the
            // view is destroyed, and a recreated view adds a fresh one.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressCallback(it, this))
        }
        return binding!!.root
    }

    /**
     * Mirrors the success path. With a HUD it shows a generic error message and then closes the
     * screen the same way; without one it does nothing.
     */
    private fun showError(hud: KProgressHUD?) {
        if (hud != null) {
            activity?.let {
                val message = it.getString(R.string.error_something_went_wrong)
                KProgressHUDUtility.showErrorWithCallback(message, it) {
                    shouldCloseWebView = true
                    handleBack()
                }
            }
        }
    }

    class BackPressCallback(
        private val view: WebView,
        private val fragment: TmdbSearchWebViewFragment,
    ) : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            // Steps back through pages visited in the WebView until there is no history left or a
            // TMDB update has finished.
            if (view.canGoBack() && !fragment.shouldCloseWebView) {
                view.goBack()
            } else {
                // Removes itself first, so later back presses go to the dispatcher's other
                // callbacks instead of this one.
                remove()
                fragment.handleBack()
            }
        }
    }

    companion object {
        // Reads the numeric TMDB id between the indicator and the next '-' of the page URL
        private fun parseIdAfter(url: String, movieURLIndicator: String): Int? {
            return try {
                val indicatorIndex = url.indexOf(movieURLIndicator)
                // The id ends at the first '-' after the indicator. If there is none, indexOf
                // returns -1 and substring throws. A non-numeric piece fails toInt. Both cases are
                // caught and return null.
                val remaining = url.substring(indicatorIndex + movieURLIndicator.length, url.indexOf("-", indicatorIndex))
                remaining.toInt()
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The contains checks in onPageFinished compare these while ignoring case.
         */
        private const val movieURLIndicator = "/movie/"
        private const val seriesURLIndicator = "/tv/"
    }
}
