/*
 * Navigation action from the show-all screen to the series detail screen. It stores the series
 * under key serie, and isFromSearch, always true here, in a Bundle rebuilt on every read of
 * arguments.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ShowAllFragmentToSeriesDetailAction(
  private val serie: SerieTO
) : NavDirections {
	private val isFromSearch: Boolean = true

	override val actionId: Int = R.id.action_showAllFragment_to_seriesDetailFragment

	override val arguments: Bundle
		get() {
			val result = Bundle()
			// The branch is chosen by the SerieTO class alone, so it is the same for every
			// instance; a class that is neither Parcelable nor Serializable makes this getter
			// throw.
			if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
				result.putParcelable("serie", this.serie as Parcelable)
			} else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
				result.putSerializable("serie", this.serie as Serializable)
			} else {
				throw UnsupportedOperationException(SerieTO::class.java.name +
						" must implement Parcelable or Serializable or must be an Enum.")
			}
			result.putBoolean("isFromSearch", this.isFromSearch)
			return result
		}

	override fun toString(): String =
			"ActionShowAllFragmentToSeriesDetailFragment(serie=" + serie + ", isFromSearch=" +
					isFromSearch + ")"

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other !is ShowAllFragmentToSeriesDetailAction) return false
		if (serie != other.serie) return false
		if (isFromSearch != other.isFromSearch) return false
		return true
	}

	override fun hashCode(): Int {
		// 31-based combination of serie and the constant flag, matching the two fields that equals
		// compares.
		var result = serie.hashCode()
		result = 31 * result + (isFromSearch.hashCode())
		return result
	}
}
