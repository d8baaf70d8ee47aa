/*
 * Rebuilds the fragment's two navigation arguments from a Bundle. fromBundle requires both serieID
 * and serieName to be present, non-null strings, checks serieID first, and throws
 * IllegalArgumentException on the first one that fails.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.downloads

import android.os.Bundle
import androidx.navigation.NavArgs

data class DownloadedEpisodesFragmentArgs(
    val serieID: String,
    val serieName: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadedEpisodesFragmentArgs {
            // Sets the class loader before any value is read, so entries are unpacked with this
            // class's loader.
            bundle.setClassLoader(DownloadedEpisodesFragmentArgs::class.java.classLoader)
            val __serieID : String?
            if (bundle.containsKey("serieID")) {
                __serieID = bundle.getString("serieID")
                // A key that is present but maps to null is rejected just like a missing key, so
                // the non-null constructor parameters always receive real strings.
                if (__serieID == null) {
                    throw IllegalArgumentException("Argument \"serieID\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"serieID\" is missing and does not have an android:defaultValue")
            }
            val __serieName : String?
            if (bundle.containsKey("serieName")) {
                __serieName = bundle.getString("serieName")
                if (__serieName == null) {
                    throw IllegalArgumentException("Argument \"serieName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"serieName\" is missing and does not have an android:defaultValue")
            }
            return DownloadedEpisodesFragmentArgs(__serieID, __serieName)
        }
    }
}
