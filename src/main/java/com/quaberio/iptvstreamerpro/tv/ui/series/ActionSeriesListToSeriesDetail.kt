/*
 * Describes the navigation step from the series list to the series detail screen, with a required
 * series and a flag. The arguments getter returns a new Bundle holding "serie" as Parcelable or
 * Serializable and "isFromSearch" as a plain boolean.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionSeriesListToSeriesDetail(
  val serie: SerieTO,
  val isFromSearch: Boolean
) : NavDirections {
  public override val actionId: Int = R.id.action_seriesListFragment_to_seriesDetailFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putParcelable("serie", this.serie as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable)
      } else {
        throw UnsupportedOperationException(SerieTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flag needs no interface check because Bundle stores booleans directly.
      result.putBoolean("isFromSearch", this.isFromSearch)
      return result
    }

  override fun toString(): String =
    "ActionSeriesListFragmentToSeriesDetailFragment(serie=$serie, isFromSearch=$isFromSearch)"

  /**
   * Combines both fields with a multiplier of 31. For example, a serie hashing to 2 with
   * isFromSearch true gives 2 * 31 + 1231 = 1293, since true hashes to 1231.
   */
  override fun hashCode(): Int = serie.hashCode() * 31 + isFromSearch.hashCode()
}
