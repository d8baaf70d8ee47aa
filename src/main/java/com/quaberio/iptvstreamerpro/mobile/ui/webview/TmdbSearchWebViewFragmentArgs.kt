/*
 * Rebuilds the WebView fragment's navigation arguments from a Bundle. The asset and series keys
 * must both be present, though either value may be null. A missing key throws
 * IllegalArgumentException.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.webview

import android.os.Bundle
import android.os.Parcelable
import com.quaberio.iptvstreamerpro.utils.hasArgument
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class TmdbSearchWebViewFragmentArgs(
    val asset: AssetTO?,
    val series: SerieTO?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TmdbSearchWebViewFragmentArgs {
            val asset = if (hasArgument(bundle, TmdbSearchWebViewFragmentArgs::class.java, "asset")) {
                // The check is made on the class itself, so an argument type that is neither
                // Parcelable nor Serializable throws UnsupportedOperationException before anything
                // is read.
                if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java) || Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                    // A key stored with a null value passes the presence check and gives null
                    // here.
                    bundle.get("asset") as AssetTO?
                } else {
                    throw UnsupportedOperationException(AssetTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"asset\" is missing and does not have an android:defaultValue")
            }
            // Here the presence of series is checked directly with containsKey, unlike asset
            // above.
            val series = if (bundle.containsKey("series")) {
                if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java) || Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                    bundle.get("series") as SerieTO?
                } else {
                    throw UnsupportedOperationException(SerieTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"series\" is missing and does not have an android:defaultValue")
            }
            return TmdbSearchWebViewFragmentArgs(asset, series)
        }
    }
}
