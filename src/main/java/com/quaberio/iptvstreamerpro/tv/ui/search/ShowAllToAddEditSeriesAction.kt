/*
 * Describes a navigation step from the show-all screen to the series add/edit screen, carrying a
 * required playlist and an optional series. Each read of arguments builds a new Bundle and stores
 * the two values under "serie" and "playlist", in whichever form their classes support.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ShowAllToAddEditSeriesAction(
    val playlist: PlaylistTO,
    val serie: SerieTO? = null
) : NavDirections {
  override val actionId: Int =
      R.id.action_showAllFragment_to_addEditSeriesFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        // A null serie is still written, as a null value under "serie". The key is missing only
        // when SerieTO implements neither interface.
        result.putParcelable("serie", this.serie as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable?)
      }
      // The playlist is required, so when PlaylistTO fits neither interface the getter throws
      // UnsupportedOperationException instead of dropping the key, as it does for serie.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun toString(): String =
      "ActionShowAllFragmentToAddEditSeriesFragment(playlist=" + playlist +
          ", serie=" + serie + ")"
}
