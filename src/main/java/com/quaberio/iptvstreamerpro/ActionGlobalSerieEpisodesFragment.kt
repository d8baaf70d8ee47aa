/*
 * Describes a navigation to the serie episodes destination with a SerieTO, an optional name, a
 * season number and a back-button flag. Each read of arguments fills a new Bundle. The serie
 * object must be Parcelable or Serializable by its declared class, or the getter throws.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

public data class ActionGlobalSerieEpisodesFragment(
  private val serie: SerieTO,
  private val serieName: String?,
  private val seasonNumber: Int = 0,
  private val shouldHideBackButtonInMode: Boolean
) : NavDirections {
  override val actionId: Int = R.id.action_global_serieEpisodesFragment

  override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // Parcelable is tried first, so a SerieTO implementing both is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putParcelable("serie", this.serie as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable)
      } else {
        throw UnsupportedOperationException(SerieTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("serieName", this.serieName)
      // The season number defaults to 0. Because the parameter after it has no default, skipping
      // it requires passing shouldHideBackButtonInMode by name.
      result.putInt("seasonNumber", this.seasonNumber)
      result.putBoolean("shouldHideBackButtonInMode", this.shouldHideBackButtonInMode)
      return result
    }
}
