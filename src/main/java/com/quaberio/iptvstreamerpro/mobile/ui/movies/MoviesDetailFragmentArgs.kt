/*
 * Rebuilds the detail screen's arguments from a Bundle. movie and movieName are required and must
 * be non-null, and each throws IllegalArgumentException when it is absent or null.
 * shouldHideBackButtonInMode falls back to false.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.AssetTO
import java.io.Serializable

data class MoviesDetailFragmentArgs(
  val movie: AssetTO,
  val movieName: String,
  val shouldHideBackButtonInMode: Boolean = false
  ) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoviesDetailFragmentArgs {
            // Setting the class loader lets the bundle unmarshal the AssetTO class when it is read
            // below.
            bundle.classLoader = MoviesDetailFragmentArgs::class.java.classLoader
            val __movie : AssetTO?
            if (!bundle.containsKey("movie")) {
                throw IllegalArgumentException("Required argument \"movie\" is missing and does not have an android:defaultValue")
            } else {
                // This checks the type, not the stored value. An AssetTO that is neither
                // Parcelable nor Serializable throws UnsupportedOperationException before anything
                // is read.
                if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                    // A value of another type stored under "movie" makes this cast throw
                    // ClassCastException.
                    __movie = bundle.get("movie") as AssetTO?
                } else {
                    throw UnsupportedOperationException(AssetTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__movie == null) {
                    throw IllegalArgumentException("Argument \"movie\" is marked as non-null but was passed a null value.")
                }
            }
            val __movieName : String?
            if (!bundle.containsKey("movieName")) {
                throw IllegalArgumentException("Required argument \"movieName\" is missing and does not have an android:defaultValue")
            } else {
                // A stored value that isn't a String makes getString return null, which is then
                // rejected the same way as a missing name.
                __movieName = bundle.getString("movieName")
                if (__movieName == null) {
                    throw IllegalArgumentException("Argument \"movieName\" is marked as non-null but was passed a null value.")
                }
            }
            val __shouldHideBackButtonInMode : Boolean
            if (!bundle.containsKey("shouldHideBackButtonInMode")) {
                // An absent key gives false, which matches the constructor default.
                __shouldHideBackButtonInMode = false
            } else {
                __shouldHideBackButtonInMode = bundle.getBoolean("shouldHideBackButtonInMode")
            }
            return MoviesDetailFragmentArgs(
                __movie,
                __movieName,
                __shouldHideBackButtonInMode
            )
        }
    }
}
