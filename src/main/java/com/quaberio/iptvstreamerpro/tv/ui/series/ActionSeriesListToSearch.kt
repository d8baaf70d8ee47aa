/*
 * Describes the navigation step from the series list to the search screen, passing a search type
 * and an optional playlist. The arguments getter builds a new Bundle each time. It puts
 * "searchType" and then "playlist" into it as Parcelable or Serializable, according to the
 * interface each class implements.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SearchTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

/**
 * searchType must be non-null, while playlist may be null; a null playlist gives the Bundle a null
 * "playlist" entry.
 */
data class ActionSeriesListToSearch(
  val searchType: SearchTO.SearchFilter.SearchType,
  val playlist: PlaylistTO?
) : NavDirections {
  public override val actionId: Int = R.id.action_seriesListFragment_to_searchFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // Only searchType has an exception branch: if its class implements neither interface, no
      // Bundle is returned.
      if (Parcelable::class.java.isAssignableFrom(SearchTO.SearchFilter.SearchType::class.java)) {
        result.putParcelable("searchType", this.searchType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SearchTO.SearchFilter.SearchType::class.java)) {
        result.putSerializable("searchType", this.searchType as Serializable)
      } else {
        throw UnsupportedOperationException(SearchTO.SearchFilter.SearchType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The cast to a nullable interface type lets a null playlist through to the Bundle without
      // failing.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable?)
      }
      return result
    }

  override fun toString(): String =
    "ActionSeriesListFragmentToSearchFragment(searchType=$searchType, playlist=$playlist)"
}
