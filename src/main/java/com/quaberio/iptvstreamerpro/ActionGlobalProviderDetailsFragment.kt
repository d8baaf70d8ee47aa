/*
 * Describes a navigation to the provider details destination, carrying an M3uFileTO, a position
 * and a BottomSheetListener. The navigation component reads actionId for the route and arguments
 * for the Bundle. Each read creates a new Bundle, and the getter throws if either object's
 * declared type is neither Parcelable nor Serializable.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.M3uFileTO
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import java.io.Serializable

public data class ActionGlobalProviderDetailsFragment(
  private val file: M3uFileTO,
  private val pos: Int,
  private val listener: BottomSheetListener
) : NavDirections {
  override val actionId: Int = R.id.action_global_providerDetailsFragment

  override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The key "file" is also used by the guide details action, there for an XMLTVFileTO rather
      // than an M3uFileTO.
      if (Parcelable::class.java.isAssignableFrom(M3uFileTO::class.java)) {
        result.putParcelable("file", this.file as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(M3uFileTO::class.java)) {
        result.putSerializable("file", this.file as Serializable)
      } else {
        throw UnsupportedOperationException(M3uFileTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("pos", this.pos)
      // The listener is checked by its declared interface type. The throw happens only after file
      // and pos are written, but the partly filled Bundle is never returned.
      if (Parcelable::class.java.isAssignableFrom(BottomSheetListener::class.java)) {
        result.putParcelable("listener", this.listener as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BottomSheetListener::class.java)) {
        result.putSerializable("listener", this.listener as Serializable)
      } else {
        throw UnsupportedOperationException(BottomSheetListener::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
