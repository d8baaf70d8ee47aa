/*
 * Describes the navigation step from the series detail screen to the YouTube player screen,
 * passing a video id, an optional series and an asset field. Reading arguments builds a new
 * Bundle. It holds "videoID" as a string, plus "asset" and "serie", each stored as Parcelable or
 * Serializable depending on which interface its class implements. If a class implements neither,
 * the getter throws.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionSeriesDetailToYoutubePlayer(
  val videoID: String,
  val serie: SerieTO?
) : NavDirections {
  /**
   * Declared in the class body rather than the constructor, so the generated equals, copy and
   * component functions leave it out.
   */
  public val asset: AssetTO? = null

  public override val actionId: Int = R.id.action_seriesDetailFragment_to_youtubePlayerFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The video id is a plain String and goes in directly, with no interface check.
      result.putString("videoID", this.videoID)
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        // Because the cast is to a nullable type, a null asset passes the cast and is written as a
        // null entry, so the "asset" key is present even though it holds no object.
        result.putParcelable("asset", this.asset as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable?)
      } else {
        throw UnsupportedOperationException(AssetTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // serie is nullable and follows the same rule as asset: a null serie is stored as a null
      // entry rather than being left out.
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putParcelable("serie", this.serie as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable?)
      } else {
        throw UnsupportedOperationException(SerieTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun toString(): String =
    "ActionSeriesDetailFragmentToYoutubePlayerFragment(videoID=$videoID, asset=$asset, serie=$serie)"

  // asset is always null but still takes part in the hash
  override fun hashCode(): Int =
    (videoID.hashCode() * 31 + (asset?.hashCode() ?: 0)) * 31 + (serie?.hashCode() ?: 0)
}
