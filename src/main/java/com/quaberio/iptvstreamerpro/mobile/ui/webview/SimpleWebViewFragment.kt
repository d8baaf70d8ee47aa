/*
 * Shows the URL from the navigation arguments in a JavaScript-enabled WebView on a detail screen,
 * and takes over the back button so that it first walks back through the page history. The back
 * callback is tied to the view lifecycle. Once the history runs out, the callback removes itself
 * and passes back handling to the fragment.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import app.binding.WebViewBinding
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment

class SimpleWebViewFragment : DetailFragment() {
    companion object

    private val args by navArgs<WebViewFragmentArgs>()
    private var binding : WebViewBinding? =null
    private var shouldCloseWebView = false
    override fun createDetailView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewBinding.inflate(inflater, parent).apply {

            webView?.apply {
                // Setting a WebViewClient keeps link navigation inside this WebView rather than
                // handing it to an outside browser.
                webViewClient = WebPageClient()
                loadUrl(args.url)
                settings.apply {
                    javaScriptEnabled = true

                }

                // The callback is registered against viewLifecycleOwner, so it is dropped
                // automatically when this view is destroyed.
                activity?.onBackPressedDispatcher?.addCallback(
                    viewLifecycleOwner,
                    BackPressCallback(
                        this,
                        this@SimpleWebViewFragment
                    )
                )


            }
        }
        return binding!!.root


    }

    class BackPressCallback(private val webView: WebView, val fragment: SimpleWebViewFragment):
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if(webView.canGoBack() && !fragment.shouldCloseWebView){
                webView.goBack()
            }else{
                // The callback removes itself first, so later back presses reach other handlers
                // instead of coming back here.
                remove()
                fragment.handleBack()
            }
        }

    }

    class WebPageClient (): WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

        }

    }


    override fun isToolbarExpandable(): Boolean {
        return false
    }
}
