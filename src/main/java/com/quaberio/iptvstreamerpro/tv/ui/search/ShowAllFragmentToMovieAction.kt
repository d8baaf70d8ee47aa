/*
 * Navigation action from the show-all screen to the movie screen, passing an asset under the key
 * asset plus isFromSearch, which this class fixes at true. Each read of arguments builds a new
 * Bundle.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ShowAllFragmentToMovieAction(
  private val asset: AssetTO
) : NavDirections {
	/**
	 * Constant, yet still part of the bundle, equals, hashCode and toString, so the destination
	 * always receives true.
	 */
	private val isFromSearch: Boolean = true

	override val actionId: Int = R.id.action_showAllFragment_to_movieFragment

	override val arguments: Bundle
		get() {
			val result = Bundle()
			// The branch depends only on the AssetTO class; a type that is neither Parcelable nor
			// Serializable makes every arguments read throw.
			if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
				result.putParcelable("asset", this.asset as Parcelable)
			} else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
				result.putSerializable("asset", this.asset as Serializable)
			} else {
				throw UnsupportedOperationException(AssetTO::class.java.name +
						" must implement Parcelable or Serializable or must be an Enum.")
			}
			result.putBoolean("isFromSearch", this.isFromSearch)
			return result
		}

	override fun toString(): String =
			"ActionShowAllFragmentToMovieFragment(asset=" + asset + ", isFromSearch=" + isFromSearch +
					")"

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other !is ShowAllFragmentToMovieAction) return false
		if (asset != other.asset) return false
		if (isFromSearch != other.isFromSearch) return false
		return true
	}

	override fun hashCode(): Int {
		var result = asset.hashCode()
		result = 31 * result + (isFromSearch.hashCode())
		return result
	}
}
