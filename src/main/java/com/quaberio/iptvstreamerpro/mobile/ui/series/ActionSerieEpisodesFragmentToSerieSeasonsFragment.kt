/*
 * Carries a nullable season list, the serie, its display name and a back-button flag for the
 * action to the seasons screen. Each read of arguments builds a fresh Bundle from these values.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionSerieEpisodesFragmentToSerieSeasonsFragment(
  val seasons: IntArray?,
  val serie: SerieTO,
  val serieName: String,
  val shouldHideBackButtonInModeForParent: Boolean
) : NavDirections {
  override val actionId: Int = R.id.action_serieEpisodesFragment_to_serieSeasonsFragment

  override val arguments: Bundle
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      // putIntArray accepts null, so a null seasons value is stored under the key rather than left
      // out.
      result.putIntArray("seasons", this.seasons)
      // Parcelable is checked first, so it wins when SerieTO implements both interfaces.
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putParcelable("serie", this.serie as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable)
      } else {
        throw UnsupportedOperationException(SerieTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("serieName", this.serieName)
      result.putBoolean("shouldHideBackButtonInModeForParent", this.shouldHideBackButtonInModeForParent)
      return result
    }
}
