/*
 * Carries the arguments for the navigation action from the movie screen to the YouTube player: a
 * video ID, an optional asset and an optional series. The navigation controller reads actionId to
 * pick the destination and arguments to build the Bundle it passes on, so the keys "videoID",
 * "asset" and "serie" must match what the destination reads.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R

import java.io.Serializable

public data class ActionMovieFragmentToYoutubePlayerFragment(
  public val videoID: String,
  public val asset: AssetTO?,
  public val serie: SerieTO? = null,
) : NavDirections {
  /**
   * Takes the asset first and always leaves serie null; it does not clash with the primary
   * constructor because the parameter order differs.
   */
  public constructor(asset: AssetTO?, videoID: String) : this(videoID, asset, null)

  public override val actionId: Int = R.id.action_movieFragment_to_youtubePlayerFragment

  public override fun toString(): String {
    return "ActionMovieFragmentToYoutubePlayerFragment(videoID=$videoID, asset=$asset, serie=$serie)"
  }

  public override val arguments: Bundle
    get() {
      val __result = Bundle()
      __result.putString("videoID", this.videoID)
      // The check runs on the declared class, not the runtime value, so a null asset is still
      // stored under its key. If AssetTO implements neither interface, reading arguments throws.
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        __result.putParcelable("asset", this.asset as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        __result.putSerializable("asset", this.asset as Serializable?)
      } else {
        throw UnsupportedOperationException(AssetTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        __result.putParcelable("serie", this.serie as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        __result.putSerializable("serie", this.serie as Serializable?)
      } else {
        throw UnsupportedOperationException(SerieTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __result
    }
}
