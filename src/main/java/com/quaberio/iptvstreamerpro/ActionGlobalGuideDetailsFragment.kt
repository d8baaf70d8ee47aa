/*
 * Describes a navigation to the guide details destination, carrying an XMLTVFileTO, a position and
 * a BottomSheetListener. The navigation component uses actionId to choose the route and arguments
 * to get the Bundle passed to the destination. A new Bundle is built on every read of arguments.
 * Building it throws if either object's type can be stored neither as Parcelable nor as
 * Serializable.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import java.io.Serializable

public data class ActionGlobalGuideDetailsFragment(
  private val file: XMLTVFileTO,
  private val pos: Int,
  private val listener: BottomSheetListener
) : NavDirections {
  override val actionId: Int = R.id.action_global_guideDetailsFragment

  override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The check runs on the declared class, not on the instance, so every object takes the same
      // branch. Parcelable wins when a type implements both.
      if (Parcelable::class.java.isAssignableFrom(XMLTVFileTO::class.java)) {
        result.putParcelable("file", this.file as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(XMLTVFileTO::class.java)) {
        result.putSerializable("file", this.file as Serializable)
      } else {
        throw UnsupportedOperationException(XMLTVFileTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("pos", this.pos)
      // The listener goes through the same check under the key "listener". The destination can
      // read it back only by that exact string.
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
