/*
 * Parses the guide detail screen's navigation arguments from a Bundle into a holder whose three
 * fields are non-null. fromBundle checks the keys in turn, file, then pos, then listener, and
 * throws IllegalArgumentException for a missing key or a null value, so the constructor is reached
 * only when all three are present. The file and listener types must also implement Parcelable or
 * Serializable, or UnsupportedOperationException is thrown.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import java.io.Serializable

data class GuideDetailsFragmentArgs(
    val file: XMLTVFileTO,
    val pos: Int,
    val listener: BottomSheetListener
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GuideDetailsFragmentArgs {
            // Set before any get so that Parcelable values stored in the bundle can be
            // unmarshalled with this app's classes.
            bundle.classLoader = GuideDetailsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("file")) {
                throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            }
            // Tests the declared class, not the stored value, so it gives the same result on every
            // call.
            if (!Parcelable::class.java.isAssignableFrom(XMLTVFileTO::class.java) &&
                !Serializable::class.java.isAssignableFrom(XMLTVFileTO::class.java)
            ) {
                throw UnsupportedOperationException("${XMLTVFileTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            val file: XMLTVFileTO?
            file = bundle.get("file") as XMLTVFileTO?
            if (file == null) {
                throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
            }

            val pos: Int
            // getInt returns 0 for a missing key, so containsKey is checked first to throw rather
            // than silently use position 0.
            pos = if (!bundle.containsKey("pos")) {
                throw IllegalArgumentException("Required argument \"pos\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getInt("pos")
            }
            if (!bundle.containsKey("listener")) {
                throw IllegalArgumentException("Required argument \"listener\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(BottomSheetListener::class.java)  &&
                !Serializable::class.java.isAssignableFrom(BottomSheetListener::class.java)
            ) {
                throw UnsupportedOperationException("${BottomSheetListener::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // The elvis throw gives the same non-null guarantee as the explicit check on file.
            val listener = bundle.get("listener") as BottomSheetListener?
                ?: throw IllegalArgumentException("Argument \"listener\" is marked as non-null but was passed a null value.")
            return GuideDetailsFragmentArgs(file, pos, listener)
        }
    }
}
