/*
 * Describes the navigation step from the series list to the add/edit series screen, carrying a
 * required playlist and an optional series. Reading arguments creates a new Bundle and stores each
 * value under its own key. Each is stored as Parcelable or Serializable, chosen by which interface
 * the value's class implements.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

/**
 * serie may be null, and it is still written to the Bundle as a null value under "serie".
 */
data class ActionSeriesListToAddEditSeries(
  val playlist: PlaylistTO,
  val serie: SerieTO?
) : NavDirections {
  public override val actionId: Int = R.id.action_seriesListFragment_to_addEditSeriesFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putParcelable("serie", this.serie as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable?)
      }
      // playlist is non-null, so its entry always holds an object. If PlaylistTO implements
      // neither interface, the getter throws instead of returning a Bundle.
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
    "ActionSeriesListFragmentToAddEditSeriesFragment(playlist=$playlist, serie=$serie)"
}
