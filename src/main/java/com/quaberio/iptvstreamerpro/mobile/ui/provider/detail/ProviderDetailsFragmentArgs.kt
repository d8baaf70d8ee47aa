/*
 * Navigation arguments for the provider detail screen: the provider file, its position and the
 * listener that receives the chosen option. fromBundle reads them in that order and throws on the
 * first problem. A missing key or a null value throws IllegalArgumentException, and a declared
 * type that is neither Parcelable nor Serializable throws UnsupportedOperationException.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.M3uFileTO
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import java.io.Serializable

data class ProviderDetailsFragmentArgs(
    val file: M3uFileTO,
    val pos: Int,
    val listener: BottomSheetListener
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProviderDetailsFragmentArgs {
            // Set before any read so that Parcelable values in the bundle are unmarshalled with
            // this class's loader.
            bundle.classLoader = ProviderDetailsFragmentArgs::class.java.classLoader
            val file: M3uFileTO?
            if (!bundle.containsKey("file")) {
                throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            }
            // The check tests the declared class, not the stored value, so its result depends only
            // on how M3uFileTO is declared and is the same for every bundle.
            if (!Parcelable::class.java.isAssignableFrom(M3uFileTO::class.java) &&
                !Serializable::class.java.isAssignableFrom(M3uFileTO::class.java)
            ) {
                throw UnsupportedOperationException(M3uFileTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            file = bundle.get("file") as M3uFileTO?
            if (file == null) {
                throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
            }
            val pos: Int
            if (!bundle.containsKey("pos")) {
                throw IllegalArgumentException("Required argument \"pos\" is missing and does not have an android:defaultValue")
            }
            // Only the key's presence is enforced, and getInt returns 0 if the stored value is not
            // an Int.
            pos = bundle.getInt("pos")
            val listener: BottomSheetListener?
            if (!bundle.containsKey("listener")) {
                throw IllegalArgumentException("Required argument \"listener\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(BottomSheetListener::class.java) &&
                !Serializable::class.java.isAssignableFrom(BottomSheetListener::class.java)
            ) {
                throw UnsupportedOperationException(BottomSheetListener::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            listener = bundle.get("listener") as BottomSheetListener?
            if (listener == null) {
                throw IllegalArgumentException("Argument \"listener\" is marked as non-null but was passed a null value.")
            }
            return ProviderDetailsFragmentArgs(file, pos, listener)
        }
    }
}
