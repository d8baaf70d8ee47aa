/*
 * Reads the simple web view's required url argument out of a navigation Bundle.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.webview

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the simple web view: SimpleWebViewFragmentAction puts the page under "url".
 */
data class WebViewFragmentArgs(
    val url: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            // A missing key and a null value raise different errors, so callers can tell the two
            // cases apart.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            return WebViewFragmentArgs(url)
        }
    }
}
