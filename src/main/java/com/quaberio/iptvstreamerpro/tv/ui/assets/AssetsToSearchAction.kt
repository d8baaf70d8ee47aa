/*
 * Carries a search type and an optional playlist to the destination bound to the
 * action_assetsFragment_to_searchFragment id. searchType is required and its type check can throw,
 * while playlist may be null and is written either way.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SearchTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

public data class AssetsToSearchAction(
  public val searchType: SearchTO.SearchFilter.SearchType,
  public val playlist: PlaylistTO?
) : NavDirections {
  public override val actionId: Int = R.id.action_assetsFragment_to_searchFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // If SearchType is a Kotlin enum it implements Serializable through java.lang.Enum, so it
      // normally takes the putSerializable branch unless it also implements Parcelable.
      if (Parcelable::class.java.isAssignableFrom(SearchTO.SearchFilter.SearchType::class.java)) {
        result.putParcelable("searchType", this.searchType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SearchTO.SearchFilter.SearchType::class.java)) {
        result.putSerializable("searchType", this.searchType as Serializable)
      } else {
        throw UnsupportedOperationException(SearchTO.SearchFilter.SearchType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        // A null playlist is stored as an explicit null under "playlist", so a receiver can see
        // the key while the value is absent. There is no throwing else branch, so an unsupported
        // PlaylistTO type would leave the key out without any error.
        result.putParcelable("playlist", this.playlist as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable?)
      }
      return result
    }

  public override fun toString(): String =
    "ActionAssetsFragmentToSearchFragment(searchType=$searchType, playlist=$playlist)"
}
