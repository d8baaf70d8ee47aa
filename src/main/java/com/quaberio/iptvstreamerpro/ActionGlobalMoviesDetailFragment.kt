/*
 * Describes a navigation to the movie detail destination with an AssetTO, an optional movie name
 * and a back-button flag. These are packed into a fresh Bundle each time arguments is read, and
 * data-class equality compares all three values.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import java.io.Serializable

public data class ActionGlobalMoviesDetailFragment(
  private val movie: AssetTO,
  private val movieName: String?,
  private val shouldHideBackButtonInMode: Boolean
) : NavDirections {
  override val actionId: Int = R.id.action_global_moviesDetailFragment

  override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // AssetTO is stored as Parcelable if its class implements it, otherwise as Serializable. If
      // it implements neither, reading arguments throws UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putParcelable("movie", this.movie as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("movie", this.movie as Serializable)
      } else {
        throw UnsupportedOperationException(AssetTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null movieName is still stored, as a null entry under its key.
      result.putString("movieName", this.movieName)
      result.putBoolean("shouldHideBackButtonInMode", this.shouldHideBackButtonInMode)
      return result
    }
}
