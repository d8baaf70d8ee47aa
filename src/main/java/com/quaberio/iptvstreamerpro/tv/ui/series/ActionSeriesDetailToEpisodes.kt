/*
 * Describes the navigation step from the series detail screen to the episodes screen, carrying a
 * playlist and a series. The navigation controller reads actionId to pick the action in the graph
 * and reads arguments to get a Bundle, which is built fresh on every read. Each value is stored as
 * Parcelable if its class implements Parcelable, otherwise as Serializable, and otherwise building
 * the Bundle throws.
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
 * Both fields are non-null, so neither key is ever written with a null value.
 */
data class ActionSeriesDetailToEpisodes(
  val playlist: PlaylistTO,
  val serie: SerieTO
) : NavDirections {
  public override val actionId: Int = R.id.action_seriesDetailFragment_to_episodesFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The check runs on the SerieTO class rather than on the instance, so the same branch is
      // taken on every call. Parcelable is tested first, so a class that implements both
      // interfaces is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putParcelable("serie", this.serie as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable)
      } else {
        throw UnsupportedOperationException(SerieTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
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
    "ActionSeriesDetailFragmentToEpisodesFragment(serie=$serie, playlist=$playlist)"

  // serie comes first in the hash, unlike the constructor order
  override fun hashCode(): Int = serie.hashCode() * 31 + playlist.hashCode()
}
