/*
 * Rebuilds the search screen's arguments from a navigation bundle: a required search type and an
 * optional playlist. fromBundle sets the bundle's class loader before reading anything, then
 * checks each key in turn. A missing or null searchType, or one whose type is neither Parcelable
 * nor Serializable, raises an exception. A missing playlist key leaves the playlist null.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SearchTO.SearchFilter
import java.io.Serializable

data class SearchFragmentArgs(
    val searchType: SearchFilter.SearchType,
    val playlist: PlaylistTO? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // This must come before any get, otherwise the app's own Parcelable classes may fail
            // to load when the bundle is unpacked.
            bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
            val __searchType : SearchFilter.SearchType?
            if (bundle.containsKey("searchType")) {
                if (Parcelable::class.java.isAssignableFrom(SearchFilter.SearchType::class.java)
                    || Serializable::class.java.isAssignableFrom(SearchFilter.SearchType::class.java)
                ) {
                    __searchType = bundle.get("searchType") as SearchFilter.SearchType?
                    if (__searchType == null) {
                        throw IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SearchFilter.SearchType::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"searchType\" is missing and does not have an android:defaultValue")
            }
            // Starts as null so that an absent key matches the constructor default. A key that is
            // present but holds null also yields null without error, unlike searchType.
            var __playlist : PlaylistTO? = null
            if (bundle.containsKey("playlist")) {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)
                    || Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)
                ) {
                    __playlist =
                        bundle.get("playlist") as PlaylistTO?
                } else {
                    throw UnsupportedOperationException(PlaylistTO::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return SearchFragmentArgs(__searchType, __playlist)
        }
    }
}
