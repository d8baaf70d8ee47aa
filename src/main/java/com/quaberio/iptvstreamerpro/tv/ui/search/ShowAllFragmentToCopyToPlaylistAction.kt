/*
 * Navigation action from the show-all screen to the copy-to-playlist screen, carrying a playlist
 * type plus an optional asset and series. The arguments getter builds a fresh Bundle on each read,
 * choosing per type between Parcelable and Serializable storage. equals and hashCode compare all
 * three values, so equal actions are interchangeable.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO.Type
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ShowAllFragmentToCopyToPlaylistAction(
  private val playlistType: Type,
  private val asset: AssetTO?,
  private val serie: SerieTO?
) : NavDirections {
	override val actionId: Int = R.id.action_showAllFragment_to_copyToPlaylistFragment

	override val arguments: Bundle
		get() {
			val result = Bundle()
			// These checks test the class, not the instance, so the branch taken is fixed for each
			// type; playlistType must fit one of them or the getter throws.
			if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
				result.putParcelable("playlistType", this.playlistType as Parcelable)
			} else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
				result.putSerializable("playlistType", this.playlistType as Serializable)
			} else {
				throw UnsupportedOperationException(Type::class.java.name +
						" must implement Parcelable or Serializable or must be an Enum.")
			}

			// For asset and serie, a type that fits neither branch leaves its key out of the
			// bundle, and a null value is stored under its key as null.
			if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
				result.putParcelable("asset", this.asset as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
				result.putSerializable("asset", this.asset as Serializable?)
			}
			if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
				result.putParcelable("serie", this.serie as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
				result.putSerializable("serie", this.serie as Serializable?)
			}
			return result
		}

	override fun toString(): String =
			"ActionShowAllFragmentToCopyToPlaylistFragment(playlistType=" + playlistType + ", asset=" +
					asset + ", serie=" + serie + ")"

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other !is ShowAllFragmentToCopyToPlaylistAction)
			return false
		if (playlistType != other.playlistType) return false
		if (asset != other.asset) return false
		if (serie != other.serie) return false
		return true
	}

	override fun hashCode(): Int {
		var result = playlistType.hashCode()
		// Standard 31-based combination; a null asset or serie adds 0.
		result = 31 * result + (asset?.hashCode() ?: 0)
		result = 31 * result + (serie?.hashCode() ?: 0)
		return result
	}
}
